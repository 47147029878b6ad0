/*
 * Forwards each HomeApi call to an implementation fetched once through ServiceLoaders, and exposes
 * that wrapper as a lazily created singleton. The private constructor loads the delegate. Every
 * method checks it for null and does nothing when it is absent, so callers can invoke any method
 * without first checking that an implementation exists.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoaders;

public final class HomeApiImpl implements HomeApi {

    /**
     * Assigned once in the constructor; a null value makes every forwarding method a no-op.
     */
    private final HomeApi delegate;
    
    public static final HomeApiImpl getInstance() {
        return Holder.INSTANCE;
    }

    private HomeApiImpl() {
        HomeApi homeApi = ServiceLoaders.load(HomeApi.class).get();
        this.delegate = homeApi;
    }

    @Override
    public final void open(String str, Context context) {
        HomeApi homeApi = this.delegate;
        if (homeApi != null) {
            homeApi.open(str, context);
        }
    }

    @Override
    public final void open(String str, Callback callback) {
        HomeApi homeApi = this.delegate;
        if (homeApi != null) {
            homeApi.open(str, callback);
        }
    }

    @Override
    public final void open(String str, int i, Callback callback) {
        HomeApi homeApi = this.delegate;
        if (homeApi != null) {
            homeApi.open(str, i, callback);
        }
    }

    @Override
    public final void open(HomeListeners.ChangeListener changeListener) {
        HomeApi homeApi = this.delegate;
        if (homeApi != null) {
            homeApi.open(changeListener);
        }
    }

    @Override
    public final void open() {
        HomeApi homeApi = this.delegate;
        if (homeApi != null) {
            homeApi.open();
        }
    }

    @Override
    public final void release() {
        HomeApi homeApi = this.delegate;
        if (homeApi != null) {
            homeApi.release();
        }
    }

    @Override
    public final void close() {
        HomeApi homeApi = this.delegate;
        if (homeApi != null) {
            homeApi.close();
        }
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so runs the private constructor,
     * only when getInstance first reads INSTANCE.
     */
    private static final class Holder {
        static final HomeApiImpl INSTANCE = new HomeApiImpl();
    }
}
