/*
 * Lazily creates one shared NaviRouteProvider backed by DDNaviRouteProviderImpl.
 */
package com.didi.map.sdk.sharetrack.route;

import android.content.Context;

import com.didi.map.sdk.sharetrack.soso.DDNaviRouteProviderImpl;

public class NaviRouteProviderHolder {
    private static NaviRouteProvider provider;
    /**
     * Synchronized so that concurrent first calls build only one provider. Only the first call's
     * context is used.
     */
    public static synchronized NaviRouteProvider getInstance(Context context){
        if(provider == null){
            provider = createProvider(context);
        }
        return provider;
    }

    private static NaviRouteProvider createProvider(Context context){
        return new DDNaviRouteProviderImpl(context);
    }
}
