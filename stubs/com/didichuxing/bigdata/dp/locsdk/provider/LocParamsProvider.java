/* Stand-in for the in-house location SDK: the app's parameters that location requests carry,
 * implemented by the app and found through the service loader. */
package com.didichuxing.bigdata.dp.locsdk.provider;

public interface LocParamsProvider {
    String getDeviceId();

    String getToken();

    String getVersion();

    String getChannel();
}
