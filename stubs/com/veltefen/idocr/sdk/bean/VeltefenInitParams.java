/* Stand-in for the eID card reader SDK's start settings: the app id and the cloud reading service's host and ports. */
package com.veltefen.idocr.sdk.bean;

import android.content.Context;

public class VeltefenInitParams {
    public final Context context;
    public final String appId;
    public final String host;
    public final int cloudPort;
    public final int port;

    public VeltefenInitParams(Context context, String appId, String host, int cloudPort, int port) {
        this.context = context;
        this.appId = appId;
        this.host = host;
        this.cloudPort = cloudPort;
        this.port = port;
    }
}
