/*
 * Groups integer status codes for sign results as constants in a nested Status class.
 */
package com.didi.payment.sign.sdk.code;

public class SignCodes {

    public static class Status {
        public static final int SUCCESS = 0;
        public static final int CANCELED = 101;
        public static final int NOT_LOGIN = 10006;
        public static final int NEED_REAL_NAME = 10608;
    }
}
