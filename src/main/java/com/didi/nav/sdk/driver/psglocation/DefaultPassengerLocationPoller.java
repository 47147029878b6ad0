package com.didi.nav.sdk.driver.psglocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.nav.sdk.driver.psglocation.model.IPsgLocationModel;
import com.didi.nav.sdk.driver.psglocation.model.PsgLocationModel;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

/**
 * Asks the server for the passengers' locations once an interval, through {@link PsgLocationModel},
 * and hands the answers to the listener on the main thread while polling runs.
 */
public class DefaultPassengerLocationPoller implements PassengerLocationPoller {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IPsgLocationModel model;
    private PassengerInfoProvider provider;
    private PassengerListListener listener;
    private int intervalSeconds = 1;
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            List<PassengerInfo> passengers = provider == null ? null : provider.getPassengerInfoList();
            if (passengers != null && !passengers.isEmpty()) {
                model.fetchLocations(passengers, new IPsgLocationModel.LocationsCallback() {
                    @Override
                    public void onResult(final List<PassengerInfo> updated) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (running && listener != null) {
                                    listener.onPassengerListUpdate(updated);
                                }
                            }
                        });
                    }
                });
            }
            handler.postDelayed(this, intervalSeconds * 1000L);
        }
    };

    public DefaultPassengerLocationPoller(Context context) {
        this.model = new PsgLocationModel(context);
    }

    @Override
    public void setProvider(PassengerInfoProvider provider) {
        this.provider = provider;
    }

    /** Intervals under one second poll once a second. */
    @Override
    public void setInterval(int intervalSeconds) {
        this.intervalSeconds = Math.max(1, intervalSeconds);
    }

    @Override
    public void setListener(PassengerListListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(poll);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(poll);
    }

    @Override
    public void destroy() {
        stop();
        provider = null;
        listener = null;
    }
}
