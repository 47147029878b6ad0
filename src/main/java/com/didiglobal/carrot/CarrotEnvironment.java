/*
 * Abstract source of everything Carrot.init reads to configure Rabbit: the Android context, DNS
 * and Rabbit settings, engine config and a bridge.
 */
package com.didiglobal.carrot;

import android.content.Context;

import com.didiglobal.rabbit.bridge.EngineConfig;
import com.didiglobal.rabbit.bridge.RabbitBridge;
import com.didiglobal.rabbit.bridge.RabbitSettings;

/**
 * Environment.
 */
public abstract class CarrotEnvironment {

    public abstract Context getContext();

    public abstract com.didiglobal.carrot.dns.DnsSettings getDnsSettings();

    public abstract RabbitSettings getRabbitSettings();

    /**
     * Defaults to RabbitBridge.DEFAULT unless a subclass overrides it.
     */
    public RabbitBridge getBridge() {
        return RabbitBridge.DEFAULT;
    }

    public abstract EngineConfig getEngineConfig();
}
