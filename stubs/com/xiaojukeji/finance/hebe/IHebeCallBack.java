package com.xiaojukeji.finance.hebe;

/** Stand-in for the Hebe finance SDK's callbacks (month pay, password-free sign). */
public interface IHebeCallBack {
    interface PayCallBack {
        void onPaySuccess();

        void onPayFail(String... msg);

        void onPayCancel();
    }

    interface FreePwdCallBack {
        void onSuccess();

        void onFailure();

        void onCancel();
    }
}
