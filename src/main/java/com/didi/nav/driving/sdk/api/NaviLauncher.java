/*
 * Service interface that starts navigation from a context, given an origin latitude, longitude and
 * an id.
 */
package com.didi.nav.driving.sdk.api;

import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface NaviLauncher {

    void launch(Context context, double oLat, double oLng, String oid);
}
