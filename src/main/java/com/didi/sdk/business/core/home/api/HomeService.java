package com.didi.sdk.business.core.home.api;

/**
 * Opens a home event for the driver through the {@link HomeApi}: the scheme it answers with goes
 * to the callback, a failure gives the callback null.
 */
public final class HomeService {

    private static final HomeService INSTANCE = new HomeService();

    public static HomeService getInstance() {
        return INSTANCE;
    }

    public void open(String driverId, int eventType, final HomeEvent.EventCallback callback) {
        HomeApiImpl.getInstance().open(driverId, eventType, new HomeApi.Callback() {
            @Override
            public void onFailure(Object error) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(Object data) {
                callback.onResult(data instanceof HomeEvent.SchemeInfo ? (HomeEvent.SchemeInfo) data : null);
            }
        });
    }
}
