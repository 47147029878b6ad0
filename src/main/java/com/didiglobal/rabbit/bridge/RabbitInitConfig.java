package com.didiglobal.rabbit.bridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;

/**
 * The config the host hands to Rabbit.init: the app's global interceptors (normal ones first, then
 * signing, so the signature covers what they add), the Dns interceptor after them at the application
 * level so that it also sees connect errors, and the
 * host's bridges. The push channel and the context are taken but not used: the transport of requests
 * over the long connection is not in the tree.
 */
public class RabbitInitConfig extends RabbitConfig {

    private final RabbitBridge bridge;
    private final EngineConfig engineConfig;
    private final RabbitLogger logger;

    private RabbitInitConfig(Builder b, Interceptors interceptors) {
        super(b.rabbitSettings == null ? new RabbitSettings(false) : b.rabbitSettings, interceptors, null,
                b.dns == null ? Dns.SYSTEM : b.dns);
        this.bridge = b.bridge == null ? RabbitBridge.DEFAULT : b.bridge;
        this.engineConfig = b.engineConfig;
        this.logger = b.logger;
    }

    public RabbitBridge getBridge() {
        return bridge;
    }

    /** May be null: the clients keep their own timeouts. */
    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    /** May be null. */
    public RabbitLogger getLogger() {
        return logger;
    }

    public static class Builder {
        private PushChannel pushChannel;
        private Dns dns;
        private Interceptor dnsInterceptor;
        private RabbitBridge bridge;
        private EngineConfig engineConfig;
        private RabbitLogger logger;
        private InterceptorProvider interceptorProvider;
        private RabbitSettings rabbitSettings;
        private Context contextBridge;

        public Builder pushChannel(PushChannel pushChannel) {
            this.pushChannel = pushChannel;
            return this;
        }

        public Builder dns(Dns dns) {
            this.dns = dns;
            return this;
        }

        /** null when the host's Dns needs no interceptor. */
        public Builder dnsInterceptor(Interceptor dnsInterceptor) {
            this.dnsInterceptor = dnsInterceptor;
            return this;
        }

        public Builder bridge(RabbitBridge bridge) {
            this.bridge = bridge;
            return this;
        }

        public Builder engineConfig(EngineConfig engineConfig) {
            this.engineConfig = engineConfig;
            return this;
        }

        public Builder logger(RabbitLogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder interceptorProvider(InterceptorProvider interceptorProvider) {
            this.interceptorProvider = interceptorProvider;
            return this;
        }

        public Builder rabbitSettings(RabbitSettings rabbitSettings) {
            this.rabbitSettings = rabbitSettings;
            return this;
        }

        public Builder contextBridge(Context contextBridge) {
            this.contextBridge = contextBridge;
            return this;
        }

        public RabbitInitConfig build() {
            List<Interceptor> app = new ArrayList<>();
            if (interceptorProvider != null) {
                app.addAll(interceptorProvider.getNormalInterceptors());
                app.addAll(interceptorProvider.getSignInterceptors());
            }
            List<Interceptor> net = new ArrayList<>();
            if (dnsInterceptor != null) {
                app.add(dnsInterceptor);
            }
            return new RabbitInitConfig(this, new Interceptors(app, net));
        }
    }
}
