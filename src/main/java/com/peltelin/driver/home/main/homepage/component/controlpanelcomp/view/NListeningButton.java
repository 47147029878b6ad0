/*
 * Listening button whose status line cycles through blank, one, two and three dots while it is
 * visible, next to an order text that the panel sets. Visibility drives it: becoming visible
 * starts the looping dot animator, and any other visibility cancels it and clears dotsEnabled,
 * which enableDots and disableDots also set.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;

/**
 * 听单按钮
 */
public class NListeningButton extends BaseLayout {

    private TextView orderText;
    private TextView statusText;

    private ValueAnimator dotsAnimator;

    /**
     * Starts true. setVisibility keeps its value when the button is shown and clears it when the
     * button is hidden.
     */
    private boolean dotsEnabled = true;

    public NListeningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_main_control_panel_n_listening_button;
    }

    @Override
    protected void initViews() {
        orderText = findViewById(R.id.txt_listening_order);
        statusText = findViewById(R.id.tv_status2);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startListeningAnimation();
            if (!dotsEnabled) {
                disableDots();
            } else {
                enableDots();
            }
        } else {
            stopListeningAnimation();
            disableDots();
        }
    }

    public void startListeningAnimation() {
        // Built once; later starts reuse the same animator.
        if (dotsAnimator == null) {
            // Example: the values 0 to 4 are evenly spaced over 1500 ms and truncated to int, so
            // 0, 1, 2 and 3 each last 375 ms. At 600 ms the fraction is 0.4, giving 1.6 and one
            // dot. 4 is reached only at the end of a cycle and shows blank, like 0.
            dotsAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4);
            dotsAnimator.setDuration(1500);
            dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotsAnimator.setRepeatMode(ValueAnimator.RESTART);
            dotsAnimator.setInterpolator(new LinearInterpolator());
            dotsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int index = (int) animation.getAnimatedValue();
                    String str = "";
                    if (index == 1) {
                        str = ".";
                    } else if (index == 2) {
                        str = "..";
                    } else if (index == 3) {
                        str = "...";
                    }
                    statusText.setText(str);
                }
            });
            dotsAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Runs once per start() call, not per repeat, and clears dots that an earlier
                    // cancel left showing.
                    statusText.setText("");
                }
            });
        }
        dotsAnimator.start();
    }

    public void stopListeningAnimation() {
        if (dotsAnimator != null) {
            // cancel keeps the animator for reuse and leaves statusText at its last dots.
            dotsAnimator.cancel();
        }
    }

    public void enableDots() {
        this.dotsEnabled = true;
    }

    public void disableDots() {
        this.dotsEnabled = false;
    }

    public void setListeningTxt(String txt) {
        orderText.setText(txt);
    }

    public void updateListeningState(String btnTip, int type) {
    }
}
