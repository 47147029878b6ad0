/*
 * Stand-in for the third-party sign-in SDK's carrier one-key client: asks the carrier for a
 * token of the SIM's number and keeps the number it fetched.
 */
package com.didi.thirdpartylogin.base.onekey;

public abstract class OneKeyClient {
    private OneKeyPhoneModel phoneModel;

    public abstract void requestToken(OneKeyTokenListener listener);

    public OneKeyPhoneModel getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(OneKeyPhoneModel phoneModel) {
        this.phoneModel = phoneModel;
    }
}
