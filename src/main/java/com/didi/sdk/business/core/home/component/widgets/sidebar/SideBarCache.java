/*
 * Keeps the latest sidebar driver data in two places: in memory, and as Gson JSON in a named
 * key-value store so it can be read back later. A single lazily built instance registers itself as
 * a login listener when it is created, and a successful pre-login empties both copies. Reads
 * prefer the in-memory copy and fall back to parsing the stored JSON.
 */
package com.didi.sdk.business.core.home.component.widgets.sidebar;

import android.text.TextUtils;

import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didi.sdk.business.api.TtsBusinessApi;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.home.model.DInfoResponse;
import com.google.gson.Gson;

/**
 * SideBarResponse cache.
 */
public class SideBarCache implements TtsBusinessApi.LoginListener {


    private static final String cacheName = "HH_HOME_SIDE_BAR_RESPONSE_CACHE_NAME";
    private static final String cacheKey = "HH_HOME_SIDE_BAR_RESPONSE_KEY";


    private final KeyValueStore.Cache store;
    private DInfoResponse.DriverData cachedInfo;


    private SideBarCache() {
        store = PreferenceFactory.getInstance().getStore(cacheName);
        UserSession.getInstance().addLoginListener(this);
    }

    @Override
    public void onPreLoginSucceed() {
        // Dropping the cache before the new login completes keeps data saved under the previous
        // session from being read back.
        clear();
    }

    private static class CacheHolder {
        /**
         * The holder class is initialised only on the first getInstance() call, so the store
         * lookup and listener registration happen then, once, under the JVM's class-init locking.
         */
        private static final SideBarCache INSTANCE = new SideBarCache();
    }

    public static SideBarCache getInstance() {
        return CacheHolder.INSTANCE;
    }


    public void saveResponse(DInfoResponse.DriverData response) {
        // Compares the JSON forms, so content-equal data skips the write even when it is a
        // different object. Saving null while nothing is cached also returns here, because both
        // sides serialise to the same text.
        if (TextUtils.equals(new Gson().toJson(response), new Gson().toJson(cachedInfo))) {
            return;
        }
        cachedInfo = response;
        store.put(cacheKey, new Gson().toJson(response));
    }


    /**
     * Read cache.
     *
     * @return nullable
     */
    public DInfoResponse.DriverData getSideBarInfo() {
        // The in-memory copy wins; clear() empties it along with the store.
        if (cachedInfo != null) {
            return cachedInfo;
        }

        // With nothing stored, json is null and Gson returns null. The parsed result is not kept
        // in cachedInfo, so each such call parses again.
        String json = store.get(cacheKey, null);
        return new Gson().fromJson(json, DInfoResponse.DriverData.class);
    }

    /**
     * Clears the stored cache.
     */
    public void clear() {
        cachedInfo = null;
        store.clear();
    }
}
