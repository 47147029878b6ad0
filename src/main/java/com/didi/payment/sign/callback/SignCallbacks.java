/*
 * Declares the two callback contracts of the signing flow. SignView is what a screen implements so
 * the flow can show loading, toasts, messages and status, and reach its Activity and Context.
 * SignResultListener receives the flow's results and numeric error codes.
 */
package com.didi.payment.sign.callback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;

public interface SignCallbacks {

    interface SignView {
        void showLoading(String loadingMsg);

        void hideLoading();

        void showToast(String msg);

        void openPage(String url);

        void showMessage(String msg);

        void updateStatus(SignStatus status);

        FragmentActivity getActivity();

        Context getContext();

        void showMessageWithFlag(String msg, boolean isAlipay);
    }

    interface SignResultListener {

        /**
         * The argument is an int even though it is named msg, so errors arrive as codes rather
         * than text.
         */
        void onError(int msg);

        void onSignSuccess(SignResult signCallback);

        void onAutoPayResult(AutoPayInfo autoPayInfo, boolean supportCheck);

        void onSignInfoResult(SignInfo signInfo, int cardNum);

        void onStatus(int status);

        void onFailure(int errNo);

    }
}
