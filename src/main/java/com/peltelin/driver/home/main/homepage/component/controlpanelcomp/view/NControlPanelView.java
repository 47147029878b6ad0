/*
 * Control panel that switches between an offline state, which shows only the go-online button, and
 * an online state, which shows the go-offline button, a divider and the listening button. The
 * presenter sets click listeners and calls the show and animate methods. Showing or hiding the
 * listening button goes through NListeningButton.setVisibility, which starts or stops its dot
 * animation, so the animation follows the panel state. Views are looked up once in initViews;
 * methods without a null check assume that lookup has already run.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.ui.RideTextView;

/**
 * 控制台面板视图
 */
public class NControlPanelView extends BaseLayout implements ControlPanelView {

    /**
     * Length in ms of the crossfade in animateToOffline; at 50 ms the switch looks nearly instant.
     */
    public static final int ANIMATION_DURATION_MS = 50;

    private RideTextView goOnlineButton;
    private RideTextView goOfflineButton;
    private View offlineDivider;
    private NListeningButton listeningButton;

    public NControlPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NControlPanelView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_main_control_n_panel_layout;
    }

    @Override
    protected void initViews() {
        // 查找ViewId
        findViews();
    }

    private void findViews() {
        // These casts throw ClassCastException if the layout binds these ids to other view types.
        goOnlineButton = (RideTextView) findViewById(R.id.btn_start_off);
        goOfflineButton = (RideTextView) findViewById(R.id.btn_end_off);
        offlineDivider = findViewById(R.id.v_btn_end_off_divider);
        listeningButton = (NListeningButton) findViewById(R.id.btn_listening);
        goOfflineButton.setText(R.string.hh_main_main_control_panel_end_off);
    }

    @Override
    public void setOnStartOnlineListener(OnClickListener onClickListener) {
        goOnlineButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnGoOfflineListener(OnClickListener onClickListener) {
        goOfflineButton.setOnClickListener(onClickListener);
    }

    /**
     * Ends in the online layout: go-online fades out while go-offline fades in, and the layout
     * switches to showOnlineControls only when the 50 ms set finishes.
     */
    @Override
    public void animateToOffline() {
        // Stops any view animation left on either button so it does not run against the alpha
        // animators.
        goOnlineButton.clearAnimation();
        goOfflineButton.clearAnimation();

        ObjectAnimator offlineAnimation = ObjectAnimator.ofFloat(goOfflineButton, "alpha", 0f, 1f);

        ObjectAnimator onlineAnimation = ObjectAnimator.ofFloat(goOnlineButton, "alpha", 1f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        animatorSet.playTogether(onlineAnimation, offlineAnimation);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores full alpha on the faded button, which goes GONE next; without this it
                // would stay invisible when showOfflineControls later makes it visible.
                goOnlineButton.setAlpha(1f);
                showOnlineControls();
                // Showing the listening button keeps a dot flag that a previous hide cleared, so
                // it is re-enabled here, after showOnlineControls.
                enableListeningDots();
            }
        });
    }

    @Override
    public void setShowModeChange(boolean showModeChange) {
    }

    @Override
    public void showOnlineControls() {
        goOnlineButton.setVisibility(View.GONE);
        setShowModeChange(true);
        goOfflineButton.setVisibility(View.VISIBLE);
        offlineDivider.setVisibility(View.VISIBLE);
        // Calls NListeningButton.setVisibility, which starts the dot animation.
        listeningButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOfflineControls() {
        // Hiding the listening button cancels its animation and clears its dot flag.
        listeningButton.setVisibility(View.GONE);
        goOfflineButton.setVisibility(View.GONE);
        offlineDivider.setVisibility(View.GONE);
        goOnlineButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableListeningDots() {
        // listeningButton is null before initViews has run, so this does nothing then.
        if (listeningButton != null) {
            listeningButton.enableDots();
        }
    }

    @Override
    public void disableListeningDots() {
        if (listeningButton != null) {
            listeningButton.disableDots();
        }
    }

    @Override
    public void clickGoOffline() {
        // performClick runs the listener set by setOnGoOfflineListener as a tap would, and does
        // nothing if none is set.
        goOfflineButton.performClick();
    }

    @Override
    public void clickGoOnline() {
        goOnlineButton.performClick();
    }

    @Override
    public void destroy() {
        super.onDestroy();
    }

    @Override
    public void stopListeningAnimation() {
        // Acts only on a visible button; hiding it has already stopped the animation in its own
        // setVisibility.
        if (listeningButton != null && listeningButton.getVisibility() == View.VISIBLE) {
            listeningButton.stopListeningAnimation();
        }
    }

    @Override
    public void startListeningAnimation() {
        // Skipped while hidden, because becoming visible starts the animation anyway.
        if (listeningButton != null && listeningButton.getVisibility() == View.VISIBLE) {
            listeningButton.startListeningAnimation();
        }
    }

    @Override
    public void updateListeningState(String btnTip, int type) {
        listeningButton.updateListeningState(btnTip, type);
    }

    @Override
    public void setListeningTxt(String txt) {
        listeningButton.setListeningTxt(txt);
    }

    @Override
    public void setDriverRegisterStatus(boolean isRegister) {
        // isRegister is not read; the go-online label is set to the same string either way.
        goOnlineButton.setText(R.string.hh_main_main_control_panel_start_off);
    }

    @Override
    public View getView() {
        // The panel is its own root view for the component framework.
        return this;
    }

}
