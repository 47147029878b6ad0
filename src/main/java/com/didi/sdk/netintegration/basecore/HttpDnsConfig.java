package com.didi.sdk.netintegration.basecore;

import android.content.Context;

import didihttpdns.model.DnsConfigInfo;
import didihttpdns.model.HttpDnsModel;

/**
 * What the HTTP-DNS integration needs from the app: who asks, for which hosts, and how.
 */
public interface HttpDnsConfig {

    int getAppVersion(Context context);

    String getAccountId();

    boolean isEnabled(Context context);

    int getSource();

    String getAccessKey();

    boolean isFallbackEnabled();

    DnsConfigInfo getDnsInfo();

    String getAppName();

    HttpDnsModel getHttpDnsModel();

    String getTicket();

    int getDnsType(Context context);

    int getDnsVersion();
}
