/*
 * Plain holder pairing an integer message type code with an HHHomeMsg; the constants name the type
 * codes, and both fields are public and mutable.
 */
package com.peltelin.driver.home.main.homepage.msg;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;

public class HomePageMsgType {

    public static final int MSG_TYPE_0 = 0;
    public static final int MSG_TYPE_2 = 2;
    public static final int MSG_TYPE_6 = 6;
    public static final int MSG_TYPE_7 = 7;
    public static final int MSG_TYPE_8 = 8;
    public static final int MSG_TYPE_9 = 9;
    public static final int MSG_TYPE_10 = 10;

    public int msgType;
    public HHHomeMsg homeMsg;
}
