/*
 * Integer action codes for signing requests: one code for querying the binding state, and one bind
 * action for each of four channels.
 */
package com.didi.payment.sign.sdk.open.constant;

public class SignConstant {
    public static class Action {

        /**
         * 查询绑定状态操作
         */
        public static final int ACTION_QUERY = 1;

        /**
         * 各个渠道对应的绑定action
         */
        public static final int ACTION_BIND_WEIXIN = 13;
        public static final int ACTION_BIND_ALI = 24;
        public static final int ACTION_BIND_NEW_UNION_PAY = 28;
        public static final int ACTION_BIND_WEIXIN_SIGN_PROTOCOL = 36;
    }

}
