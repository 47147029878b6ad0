package com.didi.unifylogin.base.model;

import java.io.Serializable;

/** What one sign-in page hands to the next: the entered account, and the result code and message. */
public class FragmentMessenger implements Serializable {
    private int resultCode;
    private String resultMessage;
    private String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }

    public FragmentMessenger setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public int getResultCode() {
        return resultCode;
    }

    public FragmentMessenger setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public FragmentMessenger setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
        return this;
    }
}
