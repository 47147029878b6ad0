/*
 * Serializable bean with language, order id, channel and token fields, plus int code constants.
 */
package com.peltelin.driver.order_serving.tripend.model;

import java.io.Serializable;

public class BanData implements Serializable {
    public static final int CODE_FIVE = 5;
    public static final int CODE_EIGHT = 8;
    public static final int CODE_ON = 1;
    /**
     * Every ON alias, including tertiary and quaternary, equals 1, and every OFF alias equals 0,
     * so any of them compares the same.
     */
    public static final int CODE_ON_ALT = CODE_ON;
    public static final int CODE_OFF_PRIMARY = 0;
    public static final int CODE_OFF_ALT = CODE_OFF_PRIMARY;
    
    public String lang;
    public String oid;
    public int banChannel;
    public String token;
    
    public static final int CODE_ON_TERTIARY = CODE_ON;
    public static final int CODE_OFF_TERTIARY = CODE_OFF_PRIMARY;
    public static final int CODE_ON_QUATERNARY = CODE_ON;
}
