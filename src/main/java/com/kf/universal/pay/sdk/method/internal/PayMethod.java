package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kf.universal.base.config.UniversalPayConfig;
import com.kf.universal.open.param.UniversalPayParams;

import com.kf.universal.pay.sdk.method.model.PrepayInfo;

/**
 * One way to pay (balance, month pay, union pay...): checks a prepay order and pays it,
 * answering through the callback.
 */
public abstract class PayMethod {
    protected final Context mContext;
    protected PayCallBack mCallBack;

    public interface PayCallBack {
        void onSuccess();

        void onFail(int code, String msg);

        void onCancel();
    }

    /** The local broadcast that tells the host how a payment in another app or SDK ended. */
    public static final String ACTION_THIRD_PAY_RESULT = "com.kf.universal.action.THIRD_PAY_RESULT";
    public static final String EXTRA_RESULT = "result";

    /** The session of the payment under way. */
    public static class Session {
        public final String token;

        public Session(String token) {
            this.token = token;
        }
    }

    public PayMethod(Context context) {
        this.mContext = context;
    }

    public void setCallBack(PayCallBack callBack) {
        this.mCallBack = callBack;
    }

    public abstract int getChannelID();

    public abstract void dopay(PrepayInfo payParam);

    public abstract <T> boolean checkPaySupport(T payParam);

    public abstract <T> boolean checkDataValid(T payParam);

    public abstract int getRequestCodeForSign();

    /** The session of the payment under way: its user's token; null before a payment starts. */
    protected Session getSession() {
        UniversalPayParams params = UniversalPayConfig.payParams;
        return params == null ? null : new Session(params.outToken);
    }

    /** Sends a ThirdPayResult code to the host by a local broadcast. */
    protected void notifyPayResult(int result) {
        LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(new Intent(ACTION_THIRD_PAY_RESULT).putExtra(EXTRA_RESULT, result));
    }
}
