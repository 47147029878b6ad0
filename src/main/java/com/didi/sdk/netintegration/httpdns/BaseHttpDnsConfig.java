/*
 * Partial HttpDnsConfig for HTTP-based DNS lookup: subclasses supply the app version, account id
 * and source. This class reports the feature as on for every context, gives no access key, turns
 * fallback off and builds the lookup settings from fixed constants. getDnsInfo returns a new
 * DnsConfigInfo on each call, so callers may reassign its fields without affecting later calls.
 */
package com.didi.sdk.netintegration.httpdns;

import android.content.Context;

import com.didi.sdk.netintegration.basecore.HttpDnsConfig;
import didihttpdns.model.DnsConfigInfo;

import java.util.Arrays;

public  abstract class BaseHttpDnsConfig implements HttpDnsConfig{

    private static final String DEFAULT_URL      =  "https://hd.corp.example/d?";

    /**
     * Arrays.asList in getDnsInfo wraps this shared array, so each returned hostnames list is
     * fixed-size and a set() on it writes through to this array for every later call.
     */
    private static final String[] HOSTNAMES = {
            "api.carpool.example",
            "hdns.rides.example",
            "ucenter.rides.example",
            "trainapi.corp.example",
            "res.corp.example",
            "passport.rides.example",
            "omgup.corp.example",
            "catchdata.corp.example",
            "map.rides.example",
            "dpush.carpool.example",
            "d-push.carpool.example",
            "conf.rides.example",
            "epassport.rides.example",
            "locstorage.map.corp.example",
            "as.corp.example",
            "msggate.corp.example",
            "lion.shuttle.example",
            "lifecircle.am.corp.example",
            "mpx.corp.example",
            "security.corp.example"
    };

    @Override
    public abstract int getAppVersion(Context context);
    @Override
    public abstract String getAccountId();
    @Override
    public boolean isEnabled(Context context) {
        return true;
    }
    @Override
    public abstract int getSource();
    @Override
    public String getAccessKey() {
        return null;
    }
    @Override
    public boolean isFallbackEnabled() {
        return false;
    }

    @Override
    public DnsConfigInfo getDnsInfo(){
        DnsConfigInfo info = new DnsConfigInfo();
        info.businessId = "httpdns_android_driver";
        info.url = DEFAULT_URL;
        info.hostnames= Arrays.asList(HOSTNAMES);
        return info;
    }


}
