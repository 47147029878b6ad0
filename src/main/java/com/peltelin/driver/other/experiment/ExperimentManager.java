package com.peltelin.driver.other.experiment;

import com.didi.sdk.business.api.BusinessLogger;
import com.fenrano.apollo.ApolloConfigCache;

/**
 * The app's experiments: one toggle cache, whose first read of each experiment is logged once, so
 * that the log tells which branch of each experiment this process ran.
 */
public final class ExperimentManager {

    private static final String TAG = "ExperimentManager";

    private static final ExperimentManager INSTANCE = new ExperimentManager();

    private final ApolloConfigCache configCache = new ApolloConfigCache();

    private ExperimentManager() {
    }

    public static ExperimentManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        configCache.setListener(new ApolloConfigCache.CacheListener() {
            @Override
            public void onConfigReported(String experiment, String message) {
                BusinessLogger.getInstance().info(TAG, experiment + " " + message);
            }
        });
    }
}
