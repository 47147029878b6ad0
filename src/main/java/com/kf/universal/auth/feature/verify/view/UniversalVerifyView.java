/*
 * Full-screen panel that lets the user pick a verification channel and start verification through
 * VerifyPresenter. show() registers a local broadcast receiver, inflates the layout, builds the
 * presenter with the param and callback given earlier, and asks it to check state. The presenter
 * then switches the panel between loading, content and error states and fills the channel list.
 * Taps on channel items, the verify button and close go to the presenter or straight to the
 * callback. External results come back either through the broadcast receiver, which reads the open
 * id or auth code from an incoming intent, or through handleResult for activity results. destroy()
 * must be paired with show() to unregister the receiver.
 */
package com.kf.universal.auth.feature.verify.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.tools.utils.ClickUtils;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.auth.feature.verify.presenter.VerifyPresenter;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.contract.OnPayItemClickListener;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大验列表
 */
public class UniversalVerifyView extends FrameLayout implements VerifyContract.VerifyView, VerifyPanel {
    private TextView verifyButton;
    private TextView titleMain;
    private TextView titleOnline;
    private View unusedView;
    private TextView descOnline;
    private UniversalLoadingStateView loadingView;
    private View mainLayout;
    private ViewGroup networkErrorLayout;
    private ImageView closeButton;
    private UniversalPayThirdView payMethodView;
    private View titleLayout;
    
    /**
     * Method shown by showVerifyInfo. updateChannels rebuilds the channel rows from it, so item
     * clicks assume showVerifyInfo has already run.
     */
    private VerifyBean.MethodBean payMethod;
    
    private VerifyContract.Presenter presenter;
    private VerifyCallback callback;
    /**
     * Must be set before show(): initPresenter passes it on and checkState reads productLine and
     * isSupportCash from it.
     */
    private VerifyParam verifyParam;
    
    public UniversalVerifyView(Context context) {
        super(context);
    }
    
    public UniversalVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setVerifyParam(VerifyParam verifyParam) {
        this.verifyParam = verifyParam;
    }
    
    @Override
    public void show() {
        registerReceiver();
        inflateView();
    }
    
    @Override
    public void destroy() {
        unregisterReceiver();
    }
    
    /**
     * Handles only channels 150 and 192; any other id is ignored. RESULT_OK closes the host
     * activity and then reports success with an empty result; any other code reports failure with
     * code -5 and leaves the panel open.
     */
    public void handleResult(int channelId, int result) {
        if (channelId == 150 || channelId == 192) {
            if (result == Activity.RESULT_OK) {
                finishActivity();
                if (callback != null) {
                    callback.onSuccess(channelId, "");
                }
            }
            else {
                if (callback != null) {
                    callback.onFail(channelId, -5);
                }
            }
        }
    }
    
    /**
     * Order matters: the layout must be inflated before initViews can find its children, and the
     * presenter must exist before checkState calls it.
     */
    public void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_verify_layout, this, true);
        initPresenter();
        initViews();
        checkState();
        Map<String, Object> params = new HashMap<>();
        params.put("is_full_screen",0);
        OmegaSDK.trackEvent("kf_bubble_payWay_sw", params);
    }
    
    @Override
    public void setVerifyCallback(VerifyCallback callback) {
        this.callback = callback;
    }
    
    /**
     * startVerify gets the param and callback as they are now; a later setVerifyCallback updates
     * only this view's field.
     */
    private void initPresenter() {
        presenter = new VerifyPresenter(this);
        presenter.startVerify(verifyParam, callback);
    }
    
    private void initViews() {
        payMethodView = findViewById(R.id.universal_verify_method);
        payMethodView.setItemClickListener(new OnPayItemClickListener() {
            @Override
            public void onItemClick(int pos, UniversalPayItemModel entity) {
                // Rebuilds the rows with the tapped id as the default, so the check mark moves to
                // that item.
                updateChannels(entity.id);
                Map<String, Object> params = new HashMap<>();
                params.put("pay_type", entity.id);
                params.put("is_full_screen", 0);
                OmegaSDK.trackEvent("kf_bubble_payWay_item_ck", params); 
            }
        });
        titleMain = findViewById(R.id.tv_title_main);
        titleOnline = findViewById(R.id.tv_title_online);
        titleLayout = findViewById(R.id.universal_verify_title_layout);
        closeButton = findViewById(R.id.iv_close);
        descOnline = findViewById(R.id.tv_desc_online);
        loadingView = findViewById(R.id.universal_verify_loading);
        verifyButton = findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops rapid repeat taps so verifyByChannel is not started twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Uses whatever channel the method view reports as selected at tap time.
                presenter.verifyByChannel(getCheckedChannelId());
                Map<String, Object> params = new HashMap<>();
                params.put("is_full_screen", 0);
                OmegaSDK.trackEvent("kf_bubble_payWay_ok_ck", params);
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Closing counts as a failure with code -2 for the checked channel, reported
                    // before the activity finishes.
                    callback.onFail(getCheckedChannelId(), -2);
                }
                finishActivity();
            }
        });
        mainLayout = findViewById(R.id.layout_main);
        networkErrorLayout = findViewById(R.id.layout_network_error);
    }
    
    private void updateChannels(int channelId) {
        List<UniversalPayItemModel> channelItems = UniversalViewModel.buildPayItems(payMethod.payChannelList, channelId);
        payMethodView.setPayItems(channelItems);
    }
    
    /**
     * Called at startup and again from the error page's confirm button, so it also acts as the
     * retry path.
     */
    private void checkState() {
        presenter.onCheckState(verifyParam.productLine, verifyParam.isSupportCash);
    }
    
    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(VerifyConstants.ACTION_EXTERNAL_INTENT);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(resultReceiver, filter);
    }
    
    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resultReceiver);
    }
    
    @Override
    public int getCheckedChannelId() {
        // Returns 0 before initViews has run.
        return payMethodView != null ? payMethodView.getSelectId() : 0;
    }
    
    @Override
    public void hide() {
        setVisibility(GONE);
    }
    
    @Override
    public Fragment getFragment() {
        // No fragment hosts this view, so null is returned.
        return null;
    }
    
    @Override
    public FragmentActivity getFragmentActivity() {
        if (getContext() instanceof FragmentActivity) {
            return (FragmentActivity) getContext();
        }
        return null;
    }
    
    @Override
    public void showLoading(String text) {
        loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
        loadingView.setVisibility(VISIBLE);
        mainLayout.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        titleLayout.setVisibility(GONE);
        networkErrorLayout.setVisibility(GONE);
    }
    
    @Override
    public void showContent() {
        loadingView.setVisibility(GONE);
        closeButton.setVisibility(VISIBLE);
        titleLayout.setVisibility(VISIBLE);
        mainLayout.setVisibility(VISIBLE);
    }
    
    @Override
    public void showVerifyInfo(VerifyBean bean) {
        titleMain.setText(bean.title);
        // Each entry overwrites payMethod, so the last method in the list is the one shown. An
        // empty list keeps the previous value.
        for (VerifyBean.MethodBean item : bean.payMethods) {
            payMethod = item;
        }
        if (payMethod != null) {
            titleOnline.setText(payMethod.title);
            verifyButton.setText(payMethod.btnMsg);
            // The description's highlighted parts take the color from the color resource.
            descOnline.setText(HighlightUtil.highlight(payMethod.desc, ContextCompat.getColor(getContext(), R.color.color_FF00AA)));
            List<UniversalPayItemModel> channelItems = UniversalViewModel.buildPayItems(payMethod.payChannelList, bean.defaultChannel);
            payMethodView.setPayItems(channelItems);
        }
    }
    
    @Override
    public void showErrorPage(final int errorCode, String errorMsg) {
        // Clearing first keeps repeated errors from stacking several fail views.
        networkErrorLayout.removeAllViews();
        networkErrorLayout.setVisibility(VISIBLE);
        UniversalFailStateView failView = new UniversalFailStateView(getContext());
        ErrorMessage message = buildErrorMessage(errorCode, errorMsg);
        failView.setupView(message);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        networkErrorLayout.addView(failView, params);
        mainLayout.setVisibility(GONE);
    }
    
    private ErrorMessage buildErrorMessage(int errorCode, String errorMsg) {
        ErrorMessage message = new ErrorMessage();
        // An empty or null message falls back to the network-failure string.
        if (TextUtils.isEmpty(errorMsg)) {
            message.message = getResources().getString(R.string.auth_net_work_fail);
        }
        else {
            message.message = errorMsg;
        }
        message.errorCode = errorCode;
        // The confirm button reruns checkState instead of closing the panel.
        message.confirmBtn = message.new ButtonInfo(getResources().getString(R.string.universal_iknow), new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkState();
            }
        });
        return message;
    }
    
    @Override
    public void hideErrorPage() {
        networkErrorLayout.setVisibility(GONE);
        networkErrorLayout.removeAllViews();
        mainLayout.setVisibility(VISIBLE);
    }
    
    @Override
    public void showError(int errorCode, String errorMsg) {
        showErrorPage(errorCode, errorMsg);
    }
    
    /**
     * Casts the context to Activity, so the view must be created with an Activity context.
     */
    @Override
    public void finishActivity() {
        ((Activity) getContext()).finish();
    }
    
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The channel comes from the current selection when the broadcast arrives, not from
            // the intent.
            int channelId = getCheckedChannelId();
            int authType = -1;
            String verifyResult = "";
            switch (channelId) {
                case 127:
                    // The result is carried as a nested intent whose data URI holds the value as a
                    // query parameter. A missing intent or URI drops the broadcast without calling
                    // the presenter.
                    Intent openIdIntent = intent.getParcelableExtra(VerifyConstants.KEY_INTENT);
                    if (openIdIntent == null) {
                        return;
                    }
                    Uri openIdUri = openIdIntent.getData();
                    if (openIdUri == null) {
                        return;
                    }
                    // getQueryParameter returns null when the parameter is absent, so a null
                    // result can reach the presenter.
                    verifyResult = openIdUri.getQueryParameter(VerifyConstants.KEY_OPENID);
                    authType = VerifyConstants.TYPE_OPENID;
                    break;
                case 128:
                    Intent authCodeIntent = intent.getParcelableExtra(VerifyConstants.KEY_INTENT);
                    if (authCodeIntent == null) {
                        return;
                    }
                    Uri authCodeUri = authCodeIntent.getData();
                    if (authCodeUri == null) {
                        return;
                    }
                    verifyResult = authCodeUri.getQueryParameter(VerifyConstants.KEY_AUTH_CODE);
                    authType = VerifyConstants.TYPE_AUTH_CODE;
                    break;
                // For other channels authType stays -1 and the empty result is still forwarded.
                default:
                    break;
            }
            presenter.onVerifyResult(channelId, authType, verifyResult);
        }
    };
}
