/*
 * A process-wide singleton that forwards every ServiceApi call to one implementation. That
 * implementation is looked up once, when the singleton is first created. When no implementation is
 * held, each method returns a fallback instead of throwing: null for objects, 0 for numbers and
 * false for isLoggedIn.
 */
package com.didi.sdk.business.api.common;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.api.upgrade.ILoadingDialogFactory;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * 通过服务加载器获取 ServiceApi 实现并委托调用，未找到实现时返回默认值。
 */
public final class ServiceApiImpl implements ServiceApi {

    /**
     * Final and assigned only in the constructor, so the lookup result is fixed for the life of
     * the process. A provider registered after the first getInstance call is never seen.
     */
    private final ServiceApi delegate;

    private ServiceApiImpl() {
        // Each getter below checks this field for null before delegating, so a failed lookup
        // surfaces as fallback values rather than a NullPointerException.
        delegate = ServiceLoaders.load(ServiceApi.class).get();
    }

    /**
     * The JVM initializes Holder only on the first call here, and only once, so the loader lookup
     * in the constructor runs at most one time.
     */
    public final static ServiceApiImpl getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final Context getContext() {
        return delegate != null ? delegate.getContext() : null;
    }

    @Override
    public final String getPhoneNumber() {
        return delegate != null ? delegate.getPhoneNumber() : null;
    }

    @Override
    public final String getCountryCode() {
        return delegate != null ? delegate.getCountryCode() : null;
    }

    @Override
    public final String getChannel() {
        return delegate != null ? delegate.getChannel() : null;
    }

    @Override
    public final String getBrand() {
        return delegate != null ? delegate.getBrand() : null;
    }

    @Override
    public final String getAppKey() {
        return delegate != null ? delegate.getAppKey() : null;
    }

    @Override
    public final int getPlatform() {
        // Callers cannot tell a missing delegate from an implementation that really returns 0
        // here.
        return delegate != null ? delegate.getPlatform() : 0;
    }

    @Override
    public final String getUserId() {
        return delegate != null ? delegate.getUserId() : null;
    }

    @Override
    public final Activity getCurrentActivity() {
        return delegate != null ? delegate.getCurrentActivity() : null;
    }

    @Override
    public final Activity getTopActivity() {
        return delegate != null ? delegate.getTopActivity() : null;
    }

    @Override
    public final String getDeviceId() {
        return delegate != null ? delegate.getDeviceId() : null;
    }

    @Override
    public final boolean isLoggedIn() {
        // The short-circuit && means a missing delegate yields false, treated the same as logged
        // out.
        return delegate != null && delegate.isLoggedIn();
    }

    @Override
    public final double getLongitude() {
        // A missing delegate yields 0.0 for both coordinates, which is a valid position, so
        // callers should check getContext or the delegate state rather than trust 0,0.
        return delegate != null ? delegate.getLongitude() : 0d;
    }

    @Override
    public final double getLatitude() {
        return delegate != null ? delegate.getLatitude() : 0d;
    }

    @Override
    public final int getNetworkType() {
        return delegate != null ? delegate.getNetworkType() : 0;
    }

    @Override
    public final String getDeviceModel() {
        return delegate != null ? delegate.getDeviceModel() : null;
    }

    @Override
    public final String getUserToken() {
        return delegate != null ? delegate.getUserToken() : null;
    }

    @Override
    public final String getCityName() {
        return delegate != null ? delegate.getCityName() : null;
    }

    @Override
    public final ILoadingDialogFactory getServiceConfig() {
        return delegate != null ? delegate.getServiceConfig() : null;
    }

    @Override
    public final PassengerInfo getPassengerInfo() {
        return delegate != null ? delegate.getPassengerInfo() : null;
    }

    /**
     * Holding the instance in a nested class defers construction until getInstance first touches
     * Holder.
     */
    private static final class Holder {
        static final ServiceApiImpl INSTANCE = new ServiceApiImpl();
    }
}
