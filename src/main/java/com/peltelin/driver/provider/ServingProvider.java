/*
 * Exposes the serving module through ServingService by forwarding every call to one ServingImpl
 * built with the provider. Getters hand out the delegate's handler, state, processor, driver,
 * cancel processor, monitor, callback and sub-passenger info. The other methods either answer
 * boolean status questions or trigger actions: showing a dialog, resetting, or dispatching by oid.
 * The provider holds no state of its own, so any required call order comes from the delegate.
 */
package com.peltelin.driver.provider;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.api.serving.ServingDriver;
import com.didi.sdk.business.api.serving.ServingHandler;
import com.didi.sdk.business.api.serving.ServingMonitor;
import com.didi.sdk.business.api.serving.ServingProcessor;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.api.serving.ServingState;
import com.didi.sdk.business.api.serving.model.GopickSubPassengerInfo;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.app.apiimpl.ServingImpl;

/**
 * Serving 模块能力实现。
 *
 * <p>实现 ServingService 契约，所有调用委托给 {@link ServingImpl}。</p>
 */
@ServiceProvider(value = ServingService.class)
public class ServingProvider implements ServingService {

    /** Serving能力的原始实现 */
    private final ServingImpl delegate = new ServingImpl();

    /**
     * {@inheritDoc}
     */
    @Override
    public ServingHandler getServingHandler() {
        // Nothing is cached here, so each getter asks the delegate again on every call.
        return delegate.getServingHandler();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServingState getServingState() {
        return delegate.getServingState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServingProcessor getServingProcessor() {
        return delegate.getServingProcessor();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServingDriver getServingDriver() {
        return delegate.getServingDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CancelProcessor getCancelProcessor() {
        return delegate.getCancelProcessor();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServingMonitor getServingMonitor() {
        return delegate.getServingMonitor();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MapServiceCallbacks.PageTagResolver getCallback() {
        return delegate.getCallback();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GopickSubPassengerInfo getSubPassengerInfo() {
        return delegate.getSubPassengerInfo();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isActive() {
        // isActive, isReady, isAvailable and isEnabled are four separate delegate checks. This
        // class does not combine them, so a caller that needs several must call each one.
        return delegate.isActive();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canStartService(Activity activity) {
        // The activity is passed through unchecked, so a null reaches the delegate as is.
        return delegate.canStartService(activity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        return delegate.isAvailable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showDialog(FragmentActivity activity, String tag) {
        delegate.showDialog(activity, tag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // reset and dispatch return no result, and the oid string given to dispatch is forwarded
        // without validation.
        delegate.reset();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispatch(String oid) {
        delegate.dispatch(oid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }
}
