/*
 * Declares the hot map service contract, which is marked with @ServiceInterface so an
 * implementation can be found through the SPI loader. Callers initialise it with a Context and
 * then show the map in a FragmentActivity, optionally with listeners for start and error events
 * and for loading, empty, success and failure states.
 */
package com.didi.sdk.business.core.hotmap.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface HotMapApi {
    /**
     * 初始化
     */
    void init(Context context);

    MapServiceCallbacks.PageTagResolver getCallback();

    /**
     * 展示热点地图
     */
    void show(FragmentActivity activity, MapServiceProvider.MapConfig mapConfig);

    /**
     * 展示热点地图
     */
    void show(FragmentActivity activity, MapServiceProvider.MapConfig mapConfig, HotMapStateListener hotMapStateListener, HotMapListener hotMapListener);

    interface HotMapListener {
        void onStart();

        void onError();
    }

    interface HotMapStateListener {
        void onLoading();

        void onEmpty();

        void onSuccess();

        void onFailure();
    }
}
