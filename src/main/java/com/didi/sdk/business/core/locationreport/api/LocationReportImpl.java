/*
 * Process-wide singleton that implements the report API by forwarding every call to an
 * implementation looked up once through the service loader. Each forwarding method checks the
 * delegate for null first. With no implementation, the calls do nothing and getCallbacks returns
 * null.
 */
package com.didi.sdk.business.core.locationreport.api;

import com.didi.sdk.business.core.broadorder.api.model.OrderType;
import com.didi.sdk.business.core.locationreport.api.LocationReportListeners.IReportListener;
import com.didichuxing.foundation.spi.ServiceLoaders;

import java.util.List;

/**
 * Service Loader Delegate Implementation For LocationReportApi.
 */
public final class LocationReportImpl implements LocationReportApi {

    /**
     * May be null; each method below guards against that before forwarding.
     */
    private final LocationReportApi delegate;

    private LocationReportImpl() {
        // Runs once, on the first getInstance call, because Holder is initialised lazily.
        delegate = ServiceLoaders.load(LocationReportApi.class).get();
    }

    public static final LocationReportImpl getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    @Override
    public final void removeCallback() {
        if (delegate != null) {
            delegate.removeCallback();
        }
    }

    @Override
    public final void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public final void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    @Override
    public final void setOrderType(OrderType type) {
        if (delegate != null) {
            delegate.setOrderType(type);
        }
    }

    @Override
    public final void setMode(int mode) {
        if (delegate != null) {
            delegate.setMode(mode);
        }
    }

    /** Back to no order and mode 0, as when no order is served. */
    public final void reset() {
        // Clears the order type first, then the mode. Both go through the guarded setters, so
        // reset is also a no-op without a delegate.
        setOrderType(null);
        setMode(0);
    }

    @Override
    public final void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public final void setCallback(IReportListener callback) {
        if (delegate != null) {
            delegate.setCallback(callback);
        }
    }

    @Override
    public final void removeCallback(IReportListener callback) {
        if (delegate != null) {
            delegate.removeCallback(callback);
        }
    }

    @Override
    public final List<IReportListener> getCallbacks() {
        // Callers must handle null here, not an empty list, when no delegate was found.
        return delegate != null ? delegate.getCallbacks() : null;
    }

    /**
     * Holder idiom: the JVM initialises this class only on first access and does so thread-safely,
     * so the delegate lookup is both lazy and done once.
     */
    private static final class Holder {
        static final LocationReportImpl INSTANCE = new LocationReportImpl();
    }
}
