package com.didi.sdk.business.core.hotmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.hotmap.api.HotMapApi;
import com.didi.sdk.business.core.hotmap.view.HotMapActivity;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * The hot map service that HotMapApiImpl loads: it opens the hot map page.
 */
@ProcedureDeclaration(value = HotMapApi.class)
public class HotMapServiceImpl implements HotMapApi {

    private static final String PAGE_NAME = "hotmap";

    private final MapServiceCallbacks.PageTagResolver pageNameResolver = new MapServiceCallbacks.PageTagResolver() {
        @Override
        public String getFragmentTag(Fragment fragment) {
            return null;
        }

        @Override
        public String getActivityTag(Activity activity) {
            return activity instanceof HotMapActivity ? PAGE_NAME : null;
        }
    };

    /** The page loads its data when it opens, so nothing is prepared ahead. */
    @Override
    public void init(Context context) {
    }

    @Override
    public MapServiceCallbacks.PageTagResolver getCallback() {
        return pageNameResolver;
    }

    @Override
    public void show(FragmentActivity activity, MapServiceProvider.MapConfig mapConfig) {
        show(activity, mapConfig, null, null);
    }

    @Override
    public void show(FragmentActivity activity, MapServiceProvider.MapConfig mapConfig,
            HotMapStateListener hotMapStateListener, HotMapListener hotMapListener) {
        if (activity == null) {
            if (hotMapListener != null) {
                hotMapListener.onError();
            }
            return;
        }
        HotMapActivity.start(activity, hotMapStateListener, hotMapListener);
    }
}
