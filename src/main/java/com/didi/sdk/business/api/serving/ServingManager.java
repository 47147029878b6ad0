package com.didi.sdk.business.api.serving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.business.api.ContextProviderService;

/**
 * Facade over the app's {@link ServingService}: its serving state and starting to serve an order.
 */
public final class ServingManager {

    private static final ServingManager INSTANCE = new ServingManager();

    private ServingManager() {
    }

    private volatile boolean modifyDestination;

    /** True while the driver is changing the trip's destination. */
    public boolean isModifyDestination() {
        return modifyDestination;
    }

    public void setModifyDestination(boolean modifying) {
        modifyDestination = modifying;
    }

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    /** The app's serving state; null when no serving service is registered. */
    public ServingState getServingState() {
        ServingService service = ServingService.getInstance();
        return service != null ? service.getServingState() : null;
    }

    public OrderServingService.OrderCache getOrderCache() {
        return OrderServingService.getInstance().getOrderCache();
    }

    /** Fetches the order and opens its serving page; without a serving service the callback fails. */
    public void startServing(String orderId, boolean showLoading, Bundle bundle, ServingState.ServingCallback callback) {
        ServingService service = ServingService.getInstance();
        if (service != null) {
            service.getServingDriver().startServing(orderId, showLoading, bundle, new ServingState.ServingCallback() {
                @Override
                public void onSuccess(com.didi.sdk.business.api.serving.order.ServingOrder order) {
                    for (ServingListener listener : listeners) {
                        listener.onServingReady(orderId);
                    }
                    if (callback != null) {
                        callback.onSuccess(order);
                    }
                }

                @Override
                public void onFailed() {
                    for (ServingListener listener : listeners) {
                        listener.onServingFailed();
                    }
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            });
        } else if (callback != null) {
            callback.onFailed();
        }
    }

    private final List<ServingListener> listeners = new CopyOnWriteArrayList<>();

    /** Told of each serving start this manager makes: ready with its order id, or failed. */
    public void register(ServingListener listener) {
        listeners.add(listener);
    }

    public interface ServingListener {
        void onServingReady(String serviceTag);

        void onServingFailed();

        void onServingCancelled();
    }

    private final SplashController splashController = new SplashController();

    /** What happens when a page comes back and the driver is no longer signed in. */
    public SplashController getSplashController() {
        return splashController;
    }

    /**
     * Sends a signed-out driver back through the launcher, which opens the sign-in or consent page.
     */
    public static final class SplashController {

        public void handleRestart(Intent intent) {
            Context context = ContextProviderService.getInstance().getContext();
            if (context != null) {
                ActivityService.getInstance().handleLauncherIntent(context, intent);
            }
        }
    }
}
