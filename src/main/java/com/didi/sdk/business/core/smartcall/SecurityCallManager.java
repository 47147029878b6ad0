package com.didi.sdk.business.core.smartcall;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.core.smartcall.api.SmartCallServiceProvider;
import com.didi.sdk.business.core.smartcall.api.callback.SmartCallCallback;
import com.didi.sdk.business.core.smartcall.api.config.ICallIngInterface;
import com.didi.sdk.business.core.smartcall.api.config.ICreateSmartCallView;
import com.didi.sdk.business.core.smartcall.api.config.SmartCall;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * The security call: a pushed call is shown as the app's incoming-call card, floating above every
 * screen, and rings until the driver answers or rejects it; when the card is done it is taken
 * down and the next call may come. The card itself comes from the view factory the app gives
 * {@link SmartCall}.
 */
@ServiceProvider(SmartCallServiceProvider.class)
public class SecurityCallManager implements SmartCallServiceProvider {

    private static final String TAG = "SecurityCallManager -> ";

    private volatile boolean securityCallEnabled;
    private SmartCallCallback callback;
    private ICallIngInterface callView;

    @Override
    public void setCallback(SmartCallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void resetSecurityCall() {
        Schedulers.executeOnMainThread(this::dismiss);
    }

    @Override
    public void bindSecurityCall(final SecurityCallEntity securityCall) {
        if (securityCall == null) {
            return;
        }
        Schedulers.executeOnMainThread(() -> show(securityCall));
    }

    /** The ringtone and speech of a call play under the call's own id type. */
    @Override
    public Integer convertCallId(Integer result) {
        return result;
    }

    @Override
    public boolean isSecurityCallEnabled() {
        return securityCallEnabled;
    }

    @Override
    public void setSecurityCallEnabled(boolean isSecurityCallEnabled) {
        securityCallEnabled = isSecurityCallEnabled;
    }

    private void show(SecurityCallEntity securityCall) {
        ICreateSmartCallView factory = SmartCall.getInstance().getSmartView();
        Context context = ContextProviderService.getInstance().getContext();
        if (factory == null || context == null) {
            BusinessLogger.getInstance().info(TAG, "no call card: the app gave no view factory");
            securityCallEnabled = false;
            return;
        }
        removeCard();
        final ICallIngInterface view = factory.createSmartCallView(securityCall);
        view.setOnNotifyListener(this::dismiss);
        view.setOnAnswerClickListener(new ICallIngInterface.OnAnswerClickListener() {
            @Override
            public void onAnswerClick() {
                BusinessLogger.getInstance().info(TAG, "answered: " + securityCall.callId);
            }

            @Override
            public void onCallFinished() {
                BusinessLogger.getInstance().info(TAG, "finished: " + securityCall.callId);
            }
        });
        view.answerCall();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            windowManager(context).addView(view.getView(), params);
        } catch (RuntimeException e) {
            BusinessLogger.getInstance().info(TAG, "the call card can't float: " + e);
            view.clear();
            securityCallEnabled = false;
            return;
        }
        callView = view;
        view.playRingtone(securityCall);
    }

    /** The card is done: it goes, and the next call may come. */
    private void dismiss() {
        removeCard();
        securityCallEnabled = false;
    }

    private void removeCard() {
        ICallIngInterface view = callView;
        callView = null;
        if (view == null) {
            return;
        }
        view.clear();
        View card = view.getView();
        Context context = ContextProviderService.getInstance().getContext();
        if (card.isAttachedToWindow() && context != null) {
            windowManager(context).removeView(card);
        }
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
