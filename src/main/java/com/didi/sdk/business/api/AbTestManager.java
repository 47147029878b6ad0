package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Facade over the {@link ToggleServiceProvider} found through the service loader. Without one,
 * toggles are still read from the toggle SDK, and nobody is told of changes.
 */
public final class AbTestManager {

    private static final AbTestManager INSTANCE = new AbTestManager();

    private final ToggleServiceProvider delegate;

    private AbTestManager() {
        delegate = ServiceLoaders.load(ToggleServiceProvider.class).get();
    }

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    public static ToggleServiceProvider getToggleService() {
        return INSTANCE.delegate;
    }

    public ToggleServiceProvider.Toggle getToggle(String name) {
        return getToggle(name, false);
    }

    public ToggleServiceProvider.Toggle getToggle(String name, boolean defaultValue) {
        return delegate != null ? delegate.getToggle(name, defaultValue) : new ToggleServiceProvider.Toggle(name, defaultValue);
    }

    public ToggleServiceProvider.Toggle getToggle(String name, ToggleServiceProvider.ToggleListener listener) {
        return getToggle(name, false, listener);
    }

    /**
     * The toggle; the listener is told its state each time the toggles are loaded again.
     */
    public ToggleServiceProvider.Toggle getToggle(String name, boolean defaultValue, ToggleServiceProvider.ToggleListener listener) {
        final ToggleServiceProvider.Toggle toggle = getToggle(name, defaultValue);
        if (listener != null && delegate != null) {
            delegate.addListener(() -> listener.onToggleChanged(getToggle(name, defaultValue)));
        }
        return toggle;
    }

    public void registerToggleListener(String name, ToggleServiceProvider.ToggleListener listener) {
        getToggle(name, false, listener);
    }

    public void addToggleListener(String name, boolean defaultValue, ToggleServiceProvider.ToggleListener listener) {
        getToggle(name, defaultValue, listener);
    }

    public ToggleServiceProvider.Experiment getExperiment(String name) {
        return delegate != null ? delegate.getExperiment(name, null) : new ToggleServiceProvider.Experiment(name, false, null);
    }

    /** Loads the toggles again. */
    public void refresh() {
        if (delegate != null) {
            delegate.sync();
        }
    }

    /** Sets the toggle SDK up through the toggle service (or with the app's context alone) and loads the toggles. */
    public void init(AbTestConfig config) {
        if (delegate != null) {
            delegate.init(config);
        } else {
            ApolloSdk.setContext(config.getContext());
        }
        ApolloSdk.sync();
    }
}
