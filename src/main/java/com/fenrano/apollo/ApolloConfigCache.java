/*
 * Fetches experiment toggles from the Apollo SDK through a shared DefaultConfigProvider. getCached
 * checks a static map that all instances share, and fills it on a miss; get always asks the
 * provider and never touches the map. When a listener is set, the first non-null result for each
 * experiment on this instance is reported, with a [cache] or [apollo] prefix.
 */
package com.fenrano.apollo;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.IToggle;

import java.util.HashMap;

public class ApolloConfigCache {

    private final static ConfigProvider defaultProvider = new DefaultConfigProvider();

    private static HashMap<String, IToggle> cache = null;
    private HashMap<String, Boolean> reported = new HashMap<>();

    private CacheListener listener;

    public void setListener(CacheListener listener) {
        this.listener = listener;
    }

    public IToggle getCached(String experiment) {
        return fetch(experiment, false, true);
    }

    public IToggle get(String experiment) {
        return get(experiment, false);
    }

    public IToggle get(String experiment, boolean cacheFirst) {
        return fetch(experiment, cacheFirst, false);
    }

    private IToggle fetch(String experiment, boolean cacheFirst, boolean memOnly) {
        if (cache == null) {
            cache = new HashMap<>();
        }

        IToggle config = null;
        String prefix = "";

        if (memOnly) {
            config = cache.get(experiment);
            prefix = "[cache]";
        }

        if (config == null) {
            config = defaultProvider.getConfig(experiment, cacheFirst);

            if (memOnly) {
                // A null result is stored too, but it reads as a miss, so the next getCached call
                // asks the provider again.
                cache.put(experiment, config);
            }
            prefix = "[apollo]";
        }

        // Nothing is marked as reported while no listener is set, so results fetched earlier still
        // get reported once a listener arrives.
        if (listener != null && config != null && !TextUtils.isEmpty(experiment)
                && reported.get(experiment) == null) {
            // 每个实验只上报一次
            reported.put(experiment, true);
            listener.onConfigReported(experiment, prefix + config.getDetails().toString());
        }

        return config;
    }

    public interface CacheListener {
        void onConfigReported(String experiment, String message);
    }
}
