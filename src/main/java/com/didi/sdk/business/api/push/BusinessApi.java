/*
 * Declares the contract for a pluggable messaging service: lifecycle calls, register/unregister
 * pairs for several listener and parser types, four send overloads and a nested set of integer
 * codes. BusinessApiManager looks up an implementation of this interface at runtime and forwards
 * every call to it.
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
import com.didichuxing.foundation.spi.annotation.ServiceInterface;
import com.squareup.wire.Message;

import java.math.BigInteger;

/**
 * Business API whose implementation is provided through the service loader.
 */
@ServiceInterface
public interface BusinessApi {

    void setConfig(PushConfig config);

    PushConfig getConfig();

    void stop();

    void init();

    void setDebugMode(boolean set);

    /** Shows the connection's notification again, with the titles the config gives now. */
    void refreshState();

    void clear();

    boolean isRunning();

    void pause();

    void setVerbose(boolean set);

    void destroy();

    boolean isPaused();

    void start();

    void resume();

    void flush();

    /**
     * Overloads are chosen at compile time by the argument's static type, so passing an object
     * that implements more than one of these listener types is ambiguous and needs a cast to pick
     * the intended overload.
     */
    void register(DPushListener listener);

    void unregister(DPushListener listener);

    void register(CommonDiPushListener listener);

    void unregister(CommonDiPushListener listener);

    void register(DmcDiPushListener<?> listener);

    void unregister(DmcDiPushListener<?> listener);

    void register(MessageParser<?> parser);

    void unregister(MessageParser<?> parser);

    void register(StatusListener statusListener);

    void unregister(StatusListener statusListener);

    void register(ConnectionListener listener);

    void unregister(ConnectionListener listener);

    void register(BroadcastReceiver receiver);

    void unregister(BroadcastReceiver receiver);

    /**
     * Every send overload returns a BigInteger from the implementation. Through BusinessApiManager
     * it is null when no implementation was found, so callers must null-check it.
     */
    BigInteger send(MsgType command, Message message);

    BigInteger send(int status, Message message);

    BigInteger send(int status, BinaryMsg message);

    BigInteger send(int status, byte[] msg);

    void reset();

    void disconnect();

    boolean isReady();

    void dispatchIntent(Intent intent);

    void setTopic(String topic);

    String queryValue(Context context, String key);

    /**
     * Fields of an interface are implicitly public static final compile-time constants, so callers
     * inline their values when compiled. Changing a value needs those callers recompiled. All
     * values here are currently distinct.
     */
    interface Codes {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_13 = 13;
        int CODE_22 = 22;
        int CODE_35 = 35;
        int CODE_54 = 54;
        int CODE_111 = 111;
        int CODE_202 = 202;
        int CODE_301 = 301;
        int CODE_303 = 303;
        int CODE_2000 = 2000;
        int requestTag = 2001;
        int CODE_2002 = 2002;
        int CODE_2050 = 2050;
        int CODE_2051 = 2051;
        int CODE_2060 = 2060;
        int CODE_2070 = 2070;
        int CODE_2071 = 2071;
        int CODE_2072 = 2072;
        int CODE_2073 = 2073;
        int CODE_2074 = 2074;
        int CODE_2075 = 2075;
        int CODE_2076 = 2076;
        int CODE_2089 = 2089;
    }
}
