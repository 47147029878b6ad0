/* Stand-in for the third-party sign-in SDK's one-key token callback. */
package com.didi.thirdpartylogin.base.onekey;

public interface OneKeyTokenListener {
    void onSuccess(OneKeyPhoneModel model);

    void onFail(String errMsg);

    void onCancel();
}
