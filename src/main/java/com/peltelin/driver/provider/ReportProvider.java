/*
 * Routes event reports for ReportApi to one ReportImpl owned by the provider. Each of the three
 * overloads passes its arguments on in the same order and returns nothing.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.ReportApi;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.app.impl.ReportImpl;

/**
 * 上报能力实现。
 *
 * <p>实现 ReportApi 接口，实际上报委托给 {@link ReportImpl}。</p>
 */
@ServiceProvider(value = ReportApi.class)
public class ReportProvider implements ReportApi {

    /** 上报能力的原始实现 */
    private final ReportImpl delegate = new ReportImpl();

    /**
     * {@inheritDoc}
     */
    @Override
    public void report(String logLevel, int event, int code, String sid, String msg, String context, String oid, String extra, boolean appInner) {
        // No try/catch wraps these forwarding calls, so any exception the delegate throws reaches
        // the caller.
        delegate.report(logLevel, event, code, sid, msg, context, oid, extra, appInner);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void report(String parameters, int event, int code, String msg) {
        delegate.report(parameters, event, code, msg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void report(Object object) {
        delegate.report(object);
    }
}
