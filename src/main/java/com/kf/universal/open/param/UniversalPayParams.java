package com.kf.universal.open.param;

import java.io.Serializable;

/**
 * What the app hands to the cashier for one payment.
 */
public class UniversalPayParams implements Serializable {
    public String outTradeId;
    public int source;
    public int accessKeyId;
    public String outToken;
    public String wxAppId;
    public String tcTerminal;
    public String host;
    public int theme;
    public String cityId;
    public String appID;
}
