package com.didi.sdk.business.api.serving;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.serving.model.GopickSubPassengerInfo;
import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * The serving ability that the app registers with the service loader.
 */
public interface ServingService {

    /** The app's registered serving service, or null when none is registered. */
    static ServingService getInstance() {
        return ServiceLoaders.load(ServingService.class).get();
    }

    ServingHandler getServingHandler();

    ServingState getServingState();

    ServingProcessor getServingProcessor();

    ServingDriver getServingDriver();

    CancelProcessor getCancelProcessor();

    ServingMonitor getServingMonitor();

    MapServiceCallbacks.PageTagResolver getCallback();

    /** The order being picked up, its id and status; null when none is served. */
    GopickSubPassengerInfo getSubPassengerInfo();

    boolean isActive();

    boolean isReady();

    boolean canStartService(Activity activity);

    boolean isAvailable();

    void showDialog(FragmentActivity activity, String tag);

    void reset();

    void dispatch(String oid);

    boolean isEnabled();
}
