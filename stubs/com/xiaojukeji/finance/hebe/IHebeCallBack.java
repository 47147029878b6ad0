package com.xiaojukeji.finance.hebe;

/** Stand-in for the Hebe finance SDK's callbacks (month pay). */
public interface IHebeCallBack {
    interface PayCallBack {
        void onPaySuccess();

        void onPayFail(String... msg);

        void onPayCancel();
    }
}
