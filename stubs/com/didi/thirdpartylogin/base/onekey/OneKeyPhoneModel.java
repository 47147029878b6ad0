/* Stand-in for the third-party sign-in SDK's one-key result: the (masked) number of the SIM. */
package com.didi.thirdpartylogin.base.onekey;

public class OneKeyPhoneModel {
    private final String phone;

    public OneKeyPhoneModel(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
