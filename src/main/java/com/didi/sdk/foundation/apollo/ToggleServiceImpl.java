/*
 * Implements the toggle service on top of the Apollo SDK. init hands the SDK the application
 * context, environment, app version, user credentials and a request handler built from the common
 * parameters, then subscribes to its launch and pull events. Each of these events calls every
 * registered listener. Toggles and experiments are created on each call from a name and a default
 * value, which is false when none is given. sync and clear forward directly to the SDK.
 */
package com.didi.sdk.foundation.apollo;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.ToggleServiceProvider;
import com.didi.sdk.foundation.apollo.handler.GlobalParamsRequestHandler;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Toggle service backed by the Apollo SDK; registered listeners are notified
 * whenever the SDK reports a change.
 */
@ServiceProvider(value = ToggleServiceProvider.class)
public class ToggleServiceImpl implements ToggleServiceProvider {

    /**
     * A concurrent set, so listeners can be added or removed from any thread while a notification
     * is in progress.
     */
    private final Set<Listener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());

    @Override
    public void init(AbTestConfig config) {
        ApolloSdk.setContext(config.getContext().getApplicationContext());

        ApolloSdk.setEnvironment(config.getEnvironment());

        ApolloSdk.setAppVersion(config.getAppVersion());

        ApolloSdk.setUserInfo(config.getUserId(), config.getUserToken());
        // The common-parameter object is fetched now, but each key is looked up only when the
        // handler asks for it.
        ApolloSdk.setRequestHandler(new GlobalParamsRequestHandler(config.getCommonParams()::get));
        // Each call to init adds another pair of observers, so after two calls each change
        // notifies listeners twice.
        registerObservers();
    }

    private void registerObservers() {
        ApolloSdk.addLaunchObserver(() -> notifyListeners());
        ApolloSdk.addPullObserver(() -> notifyListeners());
    }


    private void notifyListeners() {
        // The loop runs over a copy, so a listener may add or remove listeners inside onChanged.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onChanged();
        }
    }

    @Override
    public void sync() {
        ApolloSdk.sync();
    }

    @Override
    public void clear() {
        ApolloSdk.clearCache();
    }

    @Override
    public Toggle getToggle(String name) {
        return new Toggle(name, false);
    }

    @Override
    public Toggle getToggle(String name, boolean defaultValue) {
        return new Toggle(name, defaultValue);
    }

    @Override
    public Experiment getExperiment(String name, ExperimentListener listener) {
        return new Experiment(name, false, listener);
    }

    @Override
    public Experiment getExperiment(String name, boolean defaultValue, ExperimentListener listener) {
        return new Experiment(name, defaultValue, listener);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
