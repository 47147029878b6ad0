/*
 * Exposes the BusinessApi contract through a single instance that forwards each call to the
 * implementation that ServiceLoaders returns for BusinessApi. The lookup runs once, on the first
 * getInstance call, and its result stays in a final field, so an implementation that becomes
 * available later is never seen. When the lookup yields null, void methods do nothing, boolean
 * queries return false and object-returning methods return null. Callers therefore cannot tell a
 * missing implementation from a real false or null answer.
 */
package com.didi.sdk.business.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.dpush.DPushListener;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.business.api.listener.CommonDiPushListener;
import com.didi.sdk.business.api.listener.DmcDiPushListener;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.sdk.tpush.StatusListener;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.squareup.wire.Message;

import java.math.BigInteger;

/**
 * Singleton facade that forwards every call to the loaded {@link BusinessApi} implementation,
 * doing nothing (or returning a default) when none is available.
 */
public final class BusinessApiManager implements BusinessApi{

    /**
     * Set once in the constructor and never reassigned. Each method tests it for null before
     * forwarding.
     */
    private final BusinessApi delegate;

    /**
     * If this lookup throws, Holder's static initialization fails. The first getInstance call then
     * throws ExceptionInInitializerError, and every later call throws NoClassDefFoundError.
     */
    private BusinessApiManager() {
        this.delegate = ServiceLoaders.load(BusinessApi.class).get();
    }

    /**
     * The first call triggers Holder's class initialization, which builds the instance. Later
     * calls return that same object.
     */
    public static final BusinessApiManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final void setConfig(PushConfig config) {
        if (delegate != null) {
            delegate.setConfig(config);
        }
    }

    @Override
    public final PushConfig getConfig() {
        // Yields null with no delegate, the same as an implementation that has no config.
        return (delegate != null) ? delegate.getConfig() : null;
    }

    @Override
    public final void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    @Override
    public final void init() {
        if (delegate != null) {
            delegate.init();
        }
    }

    @Override
    public final void setDebugMode(boolean set) {
        if (delegate != null) {
            delegate.setDebugMode(set);
        }
    }

    @Override
    public final void refreshState() {
        if (delegate != null) {
            delegate.refreshState();
        }
    }

    @Override
    public final void clear() {
        if (delegate != null) {
            delegate.clear();
        }
    }

    @Override
    public final boolean isRunning() {
        // The short-circuit returns false with no delegate and never calls through, so "not
        // running" also covers "nothing loaded".
        return delegate != null && delegate.isRunning();
    }

    @Override
    public final void pause() {
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public final void setVerbose(boolean set) {
        if (delegate != null) {
            delegate.setVerbose(set);
        }
    }

    @Override
    public final void destroy() {
        // The manager keeps its delegate after this call, so later calls still go to the same
        // implementation.
        if (delegate != null) {
            delegate.destroy();
        }
    }

    @Override
    public final boolean isPaused() {
        return delegate != null && delegate.isPaused();
    }

    @Override
    public final void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public final void resume() {
        if (delegate != null) {
            delegate.resume();
        }
    }

    @Override
    public final void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    @Override
    public final void register(DPushListener listener) {
        // With no delegate the listener is stored nowhere, and the matching unregister is also a
        // no-op.
        if (delegate != null) {
            delegate.register(listener);
        }
    }

    @Override
    public final void unregister(DPushListener listener) {
        if (delegate != null) {
            delegate.unregister(listener);
        }
    }

    @Override
    public final void register(CommonDiPushListener listener) {
        if (delegate != null) {
            delegate.register(listener);
        }
    }

    @Override
    public final void unregister(CommonDiPushListener listener) {
        if (delegate != null) {
            delegate.unregister(listener);
        }
    }

    @Override
    public final void register(DmcDiPushListener<?> listener) {
        if (delegate != null) {
            delegate.register(listener);
        }
    }

    @Override
    public final void unregister(DmcDiPushListener<?> listener) {
        if (delegate != null) {
            delegate.unregister(listener);
        }
    }

    @Override
    public final void register(MessageParser<?> parser) {
        if (delegate != null) {
            delegate.register(parser);
        }
    }

    @Override
    public final void unregister(MessageParser<?> parser) {
        if (delegate != null) {
            delegate.unregister(parser);
        }
    }

    @Override
    public final void register(StatusListener statusListener) {
        if (delegate != null) {
            delegate.register(statusListener);
        }
    }

    @Override
    public final void unregister(StatusListener statusListener) {
        if (delegate != null) {
            delegate.unregister(statusListener);
        }
    }

    @Override
    public final void register(ConnectionListener listener) {
        if (delegate != null) {
            delegate.register(listener);
        }
    }

    @Override
    public final void unregister(ConnectionListener listener) {
        if (delegate != null) {
            delegate.unregister(listener);
        }
    }

    @Override
    public final void register(BroadcastReceiver receiver) {
        if (delegate != null) {
            delegate.register(receiver);
        }
    }

    @Override
    public final void unregister(BroadcastReceiver receiver) {
        if (delegate != null) {
            delegate.unregister(receiver);
        }
    }

    @Override
    public final BigInteger send(MsgType type, Message message) {
        // With no delegate this returns null, and the message is neither queued nor retried here.
        return (delegate != null) ? delegate.send(type, message) : null;
    }

    @Override
    public final BigInteger send(int status, Message message) {
        return (delegate != null) ? delegate.send(status, message) : null;
    }

    @Override
    public final BigInteger send(int status, BinaryMsg message) {
        return (delegate != null) ? delegate.send(status, message) : null;
    }

    @Override
    public final BigInteger send(int status, byte[] msg) {
        return (delegate != null) ? delegate.send(status, msg) : null;
    }

    @Override
    public final void reset() {
        if (delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public final void disconnect() {
        if (delegate != null) {
            delegate.disconnect();
        }
    }

    @Override
    public final boolean isReady() {
        // False both when the implementation reports not ready and when none was loaded.
        return delegate != null && delegate.isReady();
    }

    @Override
    public final void dispatchIntent(Intent intent) {
        if (delegate != null) {
            delegate.dispatchIntent(intent);
        }
    }

    @Override
    public final void setTopic(String topic) {
        if (delegate != null) {
            delegate.setTopic(topic);
        }
    }

    @Override
    public final String queryValue(Context context, String key) {
        // Null with no delegate, whatever the key.
        return (delegate != null) ? delegate.queryValue(context, key) : null;
    }

    /**
     * The JVM runs this class's static initializer once, under its class-initialization lock. That
     * makes creation lazy and thread-safe without explicit synchronization.
     */
    private static final class Holder {
        static final BusinessApiManager INSTANCE  = new BusinessApiManager();
    }
}
