/*
 * Performs one-time startup of the Rabbit engine from a host-supplied CarrotEnvironment and keeps
 * that environment for later context lookups. init stores the environment and starts logging and
 * connection watching. It then builds a RabbitInitConfig from the static push channel, logger and
 * interceptor registry plus the environment's settings, initializes Rabbit, and calls
 * DnsManager.init last.
 */
package com.didiglobal.carrot;

import android.content.Context;

import com.didiglobal.carrot.dns.DnsInterceptor;
import com.didiglobal.carrot.dns.DnsManager;
import com.didiglobal.carrot.interceptor.InterceptorRegistry;
import com.didiglobal.carrot.log.RabbitLoggerImpl;
import com.didiglobal.carrot.channel.ConnectionStateTracker;
import com.didiglobal.carrot.channel.PushChannelImpl;
import com.didiglobal.carrot.util.CarrotLog;
import com.didiglobal.carrot.util.ContextBridge;
import com.didiglobal.rabbit.Rabbit;
import com.didiglobal.rabbit.bridge.InterceptorProvider;
import com.didiglobal.rabbit.bridge.PushChannel;
import com.didiglobal.rabbit.bridge.RabbitInitConfig;
import com.didiglobal.rabbit.bridge.RabbitLogger;

public class Carrot {

    private static final String TAG = "Carrot";

    private static final PushChannel pushChannel = new PushChannelImpl();
    private static final RabbitLogger logger = new RabbitLoggerImpl();
    private static final InterceptorProvider interceptorRegistry = new InterceptorRegistry();
    private static CarrotEnvironment hostEnvironment;

    public static synchronized void init(CarrotEnvironment environment) {
        // Guards against a second call; because the environment is assigned before the later
        // steps, a failure partway through init still makes any retry throw here.
        if (hostEnvironment != null) {
            throw new RuntimeException("Carrot 不能重复初始化！");
        }
        hostEnvironment = environment;
        Context context = environment.getContext();
        RabbitLoggerImpl.init(context);
        ConnectionStateTracker.watchConnection();
        RabbitInitConfig.Builder initBuilder = new RabbitInitConfig.Builder()
                .pushChannel(pushChannel)
                .dns(DnsManager.create(context, environment.getDnsSettings()))
                .dnsInterceptor(DnsManager.isEnabled() ? new DnsInterceptor() : null)
                .bridge(environment.getBridge())
                .engineConfig(environment.getEngineConfig())
                .logger(logger)
                .interceptorProvider(interceptorRegistry)
                .rabbitSettings(environment.getRabbitSettings())
                .contextBridge(ContextBridge.create(context));
        CarrotLog.log(TAG, "rabbit.init:::");
        Rabbit.INSTANCE.init(initBuilder.build());
        DnsManager.init();
    }

    public static Context getContext() {
        // Returns null until init has stored an environment.
        return hostEnvironment == null ? null : hostEnvironment.getContext();
    }
}
