/*
 * Keeps the times of the last strive success, broad success and PK failure, both in fields and in
 * the "BroadOrderConfig" key-value store. Each getter reads the stored value once, when the field
 * still holds the -1 "not loaded" value. The silent time comes from an A/B toggle listener
 * registered in the constructor and is returned in milliseconds. clearBroadOrderTimes sets two of
 * the three times back to -1.
 */
package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.AbTestManager;
import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didichuxing.apollo.sdk.IToggle;

public class BroadOrderTimeStore {

    private final static String KEY_LAST_STRIVE_SUCCESS_TIME = "last_strive_order_success_time";
    private final static String KEY_SILENT_TIME = "kfdriver_listen_order_card_silent_time";
    private final static String KEY_LAST_BROAD_SUCCESS_TIME = "last_broad_order_success_time";
    private final static String KEY_LAST_PK_FAIL_TIME = "last_pk_fail_time";

    private final KeyValueStore.Store configStore;
    /**
     * -1 means not loaded from the store yet.
     */
    private long lastStriveSuccessTime = -1;

    /**
     * Public, so code can write it directly without also updating the store.
     */
    public long lastBroadSuccessTime = -1;
    public long lastPkFailTime = -1;
    private static final int DEFAULT_SILENT_TIME = 1;
    // in seconds
    private int silentTime = DEFAULT_SILENT_TIME;

    public BroadOrderTimeStore(){
        configStore = PreferenceFactory.getInstance().getStore("BroadOrderConfig");
        // silentTime keeps the 1-second default until the toggle listener fires.
        AbTestManager.getInstance().registerToggleListener(KEY_SILENT_TIME, toggle -> applySilentTimeConfig(toggle));
    }

    private void applySilentTimeConfig(IToggle toggle) {
        // Uses 1 second when the experiment has no "silent_time" parameter.
        silentTime = toggle.getExperiment().getParam("silent_time", DEFAULT_SILENT_TIME);
    }

    public long getSilentTime(){
        // The multiplication is done in int and then widened to long; for example, a silent_time
        // of 8 gives 8000 ms.
        return silentTime * 1000;
    }

    void markStriveSuccess() {
        lastStriveSuccessTime = System.currentTimeMillis();
        configStore.putLong(KEY_LAST_STRIVE_SUCCESS_TIME, lastStriveSuccessTime);
    }

    long getLastStriveSuccessTime() {
        if (lastStriveSuccessTime < 0) {
            // The default is 0, not -1, so an empty store caches 0 and later calls skip the store
            // read.
            lastStriveSuccessTime = configStore.getLong(KEY_LAST_STRIVE_SUCCESS_TIME, 0);
        }
        return lastStriveSuccessTime;
    }

    public void markBroadSuccess() {
        lastBroadSuccessTime = System.currentTimeMillis();
        configStore.putLong(KEY_LAST_BROAD_SUCCESS_TIME, lastBroadSuccessTime);
    }

    public long getLastBroadSuccessTime() {
        if (lastBroadSuccessTime < 0) {
            // The default of -1 keeps the "not loaded" value, so with nothing stored every call
            // reads the store again.
            lastBroadSuccessTime = configStore.getLong(KEY_LAST_BROAD_SUCCESS_TIME, -1);
        }
        return lastBroadSuccessTime;
    }

    public void markPkFail() {
        lastPkFailTime = System.currentTimeMillis();
        configStore.putLong(KEY_LAST_PK_FAIL_TIME, lastPkFailTime);
    }


    public long getLastPkFailTime() {
        if (lastPkFailTime < 0) {
            lastPkFailTime = configStore.getLong(KEY_LAST_PK_FAIL_TIME, -1);
        }
        return lastPkFailTime;
    }

    public void clearBroadOrderTimes() {
        lastBroadSuccessTime = -1;
        // Storing -1 makes later getters reload -1 from the store, so both times read as never
        // set. The strive success time is not cleared.
        configStore.putLongCommit(KEY_LAST_BROAD_SUCCESS_TIME, lastBroadSuccessTime);
        lastPkFailTime = -1;
        configStore.putLongCommit(KEY_LAST_PK_FAIL_TIME, lastPkFailTime);
    }
}
