/*
 * Exposes MsgCenterApi through a single process-wide instance that forwards each call to an
 * implementation found by ServiceLoaders. The lookup runs once, when getInstance is first called,
 * and the delegate is never replaced. Every method guards against a null delegate, so callers can
 * use the facade before or without any implementation present. In that case getters return null,
 * boolean queries return false and setters do nothing. Callers must therefore null-check returned
 * objects such as the card factory or page list rather than assume a loaded implementation.
 */
package com.didi.sdk.business.core.msg.api;

import com.didi.sdk.business.api.listener.DmcDiPushListener;
import com.didi.sdk.business.core.msg.api.sdk.IBusinessFunction;
import com.didi.sdk.business.core.msg.api.sdk.ICardFactory;
import com.didi.sdk.business.core.msg.api.sdk.IMsgData;
import com.didi.sdk.business.core.msg.api.sdk.MsgCenterConfig;
import com.didi.sdk.business.core.msg.api.common.MsgCenterInfo;
import com.didi.sdk.business.core.msg.api.common.MsgCenterState;
import com.didi.sdk.business.core.msg.api.common.MsgCenterVersion;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didichuxing.foundation.spi.ServiceLoaders;

import java.util.List;

public final class MsgCenter implements MsgCenterApi {

    private final MsgCenterApi delegate;

    /**
     * Private, so the only instance is the one Holder creates; the service lookup happens here and
     * nowhere else.
     */
    private MsgCenter() {
        delegate = ServiceLoaders.load(MsgCenterApi.class).get();
    }

    public static final MsgCenter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes Holder only when INSTANCE is first read, giving lazy creation whose
     * class initialization is thread-safe without explicit locking.
     */
    private static final class Holder {
        static final MsgCenter INSTANCE = new MsgCenter();
    }


    @Override
    public final MsgCenterVersion getVersion() {
        return delegate == null ? null : delegate.getVersion();
    }

    @Override
    public final void setServiceName(MsgCenterConfig config) {
        if (delegate != null) {
            delegate.setServiceName(config);
        }
    }

    @Override
    public final IBusinessFunction getBusinessFunction() {
        return delegate == null ? null : delegate.getBusinessFunction();
    }

    @Override
    public final ICardFactory getCardFactory() {
        return delegate == null ? null : delegate.getCardFactory();
    }

    @Override
    public final IMsgData getMsgData() {
        return delegate == null ? null : delegate.getMsgData();
    }

    @Override
    public final boolean isNewVersion() {
        // The && short-circuits, so a missing delegate reports false instead of throwing.
        return delegate != null && delegate.isNewVersion();
    }

    @Override
    public final boolean isEnabled() {
        return delegate != null && delegate.isEnabled();
    }

    @Override
    public final MsgCenterInfo getInfo() {
        return delegate == null ? null : delegate.getInfo();
    }

    @Override
    public final MsgCenterState getState() {
        return delegate == null ? null : delegate.getState();
    }

    @Override
    public final void setPages(List<PagerInfo.PagerTab> pages) {
        if (delegate != null) {
            delegate.setPages(pages);
        }
    }

    @Override
    public final List<PagerInfo.PagerTab> getPages() {
        return delegate == null ? null : delegate.getPages();
    }

    @Override
    public final void setCallback(DmcDiPushListener<?> callback) {
        if (delegate != null) {
            delegate.setCallback(callback);
        }
    }

    @Override
    public final void setReceiver(DmcDiPushListener<?> receiver) {
        if (delegate != null) {
            delegate.setReceiver(receiver);
        }
    }

    @Override
    public final boolean isOpen() {
        // Same null-means-false rule as isEnabled and isNewVersion, written as a conditional.
        return delegate == null ? false : delegate.isOpen();
    }

}
