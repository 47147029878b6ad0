/*
 * Broadcasts a local query action on the main thread over and over until stopped. Each run first
 * reschedules itself, with a delay that Schedulers.pollingWithMinTimeMillis derives from the city
 * countdown, and then sends the intent.
 */
package com.peltelin.driver.order_serving.serving.query;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.app.AppContextProvider;

public class OrderStateQuery {
    public static final String QUERY_ACTION = "action.query.orderstate";
    private final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            // schedule the next query before broadcasting this one
            Schedulers.executeOnMainThreadDelay(queryRunnable,Schedulers.pollingWithMinTimeMillis(CityInfo.getInstance().getCountdown()));
            Intent intent = new Intent(QUERY_ACTION);
            LocalBroadcastManager.getInstance(AppContextProvider.getApplication())
                    .sendBroadcast(intent);
        }
    };


    public void start() {
        // Removing any pending run first means repeated start calls never leave two
        // self-rescheduling chains running.
        stop();
        Schedulers.executeOnMainThread(queryRunnable);
    }


    public void stop() {
        Schedulers.removeTaskFromMainThread(queryRunnable);
    }
}
