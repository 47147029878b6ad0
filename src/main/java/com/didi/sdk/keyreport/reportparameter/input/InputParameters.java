package com.didi.sdk.keyreport.reportparameter.input;

/**
 * The caller's own values for a key report; a null value is not sent.
 */
public interface InputParameters {

    String getUid();

    String getCityId();

    String getOrderId();

    String getPhone();

    String getAppVersion();

    String getLat();

    String getLng();

    String getSource();

    String getToken();

    String getDeviceId();

    String getProductId();

    String getLanguage();

    String getPageType();
}
