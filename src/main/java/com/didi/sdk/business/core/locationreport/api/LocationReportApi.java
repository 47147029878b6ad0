/*
 * Contract for a location-reporting service that is started, stopped, flushed and released, tuned
 * by an order type and an integer mode, and that reports to registered listeners. Implementations
 * are found through the service loader.
 */
package com.didi.sdk.business.core.locationreport.api;

import com.didi.sdk.business.core.broadorder.api.model.OrderType;
import com.didi.sdk.business.core.locationreport.api.LocationReportListeners.IReportListener;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Marks the interface for ServiceLoaders, which LocationReportImpl uses to find the
 * implementation.
 */
@ServiceInterface
public interface LocationReportApi {

    @Retention(RetentionPolicy.CLASS)
    @interface ReportCodes {
        int CODE_TIMEOUT = 10000;
        int CODE_SUCCESS = 1;
        int CODE_FAILED = 9999;
    }


    void start();

    void stop();

    void setOrderType(OrderType type);

    void setMode(int mode);

    void setCallback(IReportListener callback);

    void removeCallback();

    void removeCallback(IReportListener callback);

    void flush();

    void release();

    /**
     * Lets callers inspect the listeners registered so far.
     */
    List<IReportListener> getCallbacks();
}
