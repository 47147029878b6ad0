package com.didi.sdk.business.core.smartcall;

/**
 * The states of a security call that the app reports to the server (dUploadCallStatus "status").
 */
public final class CallStatus {

    private CallStatus() {
    }

    public enum Status {
        /** The driver answered and the call ran to its end. */
        ACCEPT_FINISH(1),
        /** The call rang out unanswered. */
        NONE_ACCEPT(2),
        /** The driver rejected the ringing call. */
        CLICK_TO_HANGOF(3),
        /** The driver hung up during the call. */
        CLICK_TO_HANGOF_MIDDLE(4),
        /** The card could not float: the app may not draw over other apps. */
        NO_PERMISSION(5);

        public final int code;

        Status(int code) {
            this.code = code;
        }
    }
}
