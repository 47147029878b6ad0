package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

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
}
