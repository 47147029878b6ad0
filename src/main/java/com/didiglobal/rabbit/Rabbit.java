/*
 * Holds one process-wide OkHttpClient built from a RabbitConfig and converts other clients to
 * share its interceptor chain, dispatcher and connection pool. init must run once before getClient
 * or wrapClient, which throw while the config is absent. buildClient wraps the client's own
 * interceptors with the configured ones, rebuilds it with the config's DNS and a statistics event
 * listener factory, then swaps the interceptor lists in by reflection. Every public method
 * synchronizes on the single instance, so both fields change under one lock.
 */
package com.didiglobal.rabbit;

import com.didiglobal.rabbit.bridge.RabbitConfig;
import com.didiglobal.rabbit.huc.HttpUrlStreamHandlerFactory;
import com.didiglobal.rabbit.interceptor.DivideInterceptor;
import com.didiglobal.rabbit.interceptor.FirstInterceptor;
import com.didiglobal.rabbit.interceptor.HeaderInterceptor;
import com.didiglobal.rabbit.interceptor.LastNetInterceptorShort;
import com.didiglobal.rabbit.interceptor.WrapInterceptor;
import com.didiglobal.rabbit.stat.StatEventListener;
import com.didiglobal.rabbit.util.Checks;
import com.didiglobal.rabbit.util.Reflect;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class Rabbit {

    public static final Rabbit INSTANCE = new Rabbit();

    private OkHttpClient wrappedClient;
    private RabbitConfig rabbitConfig;

    private Rabbit() {
    }

    public synchronized Rabbit init(RabbitConfig config) {
        Objects.requireNonNull(config);
        if (rabbitConfig != null) {
            // A second call throws even with an equal config, so the client and URL handler are
            // set up only once.
            throw new RuntimeException("Rabbit 不能重复初始化！");
        }


        rabbitConfig = config;
        // reuseClient is true here because wrappedClient is still null, and the false branch in
        // buildClient reads wrappedClient's dispatcher and pool.
        wrappedClient = buildClient(new OkHttpClient(), config, true);
        if (!config.getOptions().isDebug()) {
            // URL.setURLStreamHandlerFactory can be set only once per JVM and throws an Error if a
            // factory already exists; in debug mode the URL handler is left as it is.
            URL.setURLStreamHandlerFactory(new HttpUrlStreamHandlerFactory());
        }

        return this;
    }

    public synchronized OkHttpClient getClient() {
        Checks.checkNotNull(rabbitConfig, "Rabbit还未初始化！");
        return wrappedClient;
    }

    public synchronized OkHttpClient wrapClient(OkHttpClient client) {
        return wrapClient(client, false);
    }

    public synchronized OkHttpClient wrapClient(OkHttpClient client, boolean reuseClient) {
        Objects.requireNonNull(client);
        Checks.checkNotNull(rabbitConfig, "Rabbit还未初始化！");

        // Passes false, so the result shares the dispatcher and connection pool of the client
        // built by init.
        return buildClient(client, rabbitConfig, false);
    }

    public synchronized RabbitConfig getConfig() {
        // Before init this returns RabbitConfig.DEFAULT rather than null.
        return rabbitConfig == null ? RabbitConfig.DEFAULT : rabbitConfig;
    }

    private OkHttpClient buildClient(OkHttpClient client, RabbitConfig config, boolean reuseClient) {
        for (Interceptor interceptor : client.interceptors()) {
            // These interceptors are placed only by buildClient, so a client carrying them has
            // been converted already and is rejected.
            if (interceptor instanceof FirstInterceptor || interceptor instanceof WrapInterceptor) {
                throw new IllegalArgumentException("不能二次转换client！");
            }
        }

        List<Interceptor> appInterceptors = config.getInterceptors().getAppInterceptors();
        List<Interceptor> netInterceptors = config.getInterceptors().getNetworkInterceptors();
        if (appInterceptors == null) {
            appInterceptors = new ArrayList<>();
        }
        if (netInterceptors == null) {
            netInterceptors = new ArrayList<>();
        }

        // Application order: FirstInterceptor, the config's app interceptors, the client's own,
        // DivideInterceptor, and the optional custom interceptor last.
        List<Interceptor> oi = new ArrayList<>();
        oi.add(new FirstInterceptor());
        oi.addAll(appInterceptors);
        oi.addAll(client.interceptors());
        oi.add(new DivideInterceptor(client, netInterceptors));
        if (config.getCustomInterceptor() != null) {
            oi.add(config.getCustomInterceptor());
        }

        // Network order keeps the client's own network interceptors first and always ends with
        // HeaderInterceptor then LastNetInterceptorShort.
        List<Interceptor> nis = new ArrayList<>(client.networkInterceptors());
        nis.addAll(netInterceptors);
        nis.add(new HeaderInterceptor());
        nis.add(new LastNetInterceptorShort());


        StatEventListener.Factory eventListenerFactory = new StatEventListener.Factory(client.eventListenerFactory());
        // Only a client still on Dns.SYSTEM gets the config's DNS; a custom resolver is kept.
        client = client.newBuilder()
                .dns(client.dns() == Dns.SYSTEM ? config.getDns() : client.dns())
                .dispatcher(reuseClient ? client.dispatcher() : wrappedClient.dispatcher())
                .connectionPool((reuseClient ? client : wrappedClient).connectionPool())
                .eventListenerFactory(eventListenerFactory)
                .build();

        // Replace the built client's interceptor lists with the wrapped ones
        Reflect.setField("interceptors", client, Collections.unmodifiableList(WrapInterceptor.wrap(oi)));
        Reflect.setField("networkInterceptors", client, Collections.unmodifiableList(WrapInterceptor.wrap(nis)));

        // True only during init, so the 256 total and 32 per-host limits go on the shared
        // dispatcher once and wrapped clients inherit them.
        if (wrappedClient == null) {
            client.dispatcher().setMaxRequests(256);
            client.dispatcher().setMaxRequestsPerHost(32);
        }

        return client;
    }

}
