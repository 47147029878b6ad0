package com.didi.map.sug.business.data;

/**
 * Who asks for suggestions and cities: the driver's credentials, company and channel, and an
 * optional city-list host that replaces the configured one.
 */
public class SugDriverInfo implements java.io.Serializable {
    public String token;
    public String accessKeyId;
    public String companyId;
    public String appMarketChannel;
    public String caseId;
    public String cityListHost;
    /** The order the search is made for, if any. */
    public String orderID;
}
