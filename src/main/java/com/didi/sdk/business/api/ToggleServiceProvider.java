package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Remote toggles and experiments; the app's implementation is found through the service loader
 * by {@link AbTestManager}.
 */
public interface ToggleServiceProvider {

    void init(AbTestConfig config);

    void sync();

    void clear();

    Toggle getToggle(String name);

    Toggle getToggle(String name, boolean defaultValue);

    Experiment getExperiment(String name, ExperimentListener listener);

    Experiment getExperiment(String name, boolean defaultValue, ExperimentListener listener);

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** Told when the toggles have been loaded again. */
    interface Listener {
        void onChanged();
    }

    /** Told the new state of one toggle. */
    interface ToggleListener {
        void onToggleChanged(IToggle toggle);
    }

    interface OnToggleChangedListener extends ToggleListener {
    }

    interface OnToggleChanged extends ToggleListener {
    }

    interface ToggleCallback extends ToggleListener {
    }

    /** Told the new state of one experiment. */
    interface ExperimentListener {
        void onExperimentChanged(Experiment experiment);
    }

    /**
     * A toggle by name, read from the toggle SDK on each call, off by the given default until the
     * SDK knows it.
     */
    class Toggle implements IToggle {
        private final String name;
        private final boolean defaultValue;

        public Toggle(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        private IToggle current() {
            return ApolloSdk.getToggle(name, defaultValue);
        }

        @Override
        public boolean allow() {
            return current().allow();
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public IExperiment getExperiment() {
            return current().getExperiment();
        }

        public IExperiment getParams() {
            return getExperiment();
        }

        public <T> T getParam(String key, T defaultValue) {
            return getExperiment().getParam(key, defaultValue);
        }
    }

    /**
     * An experiment: whether the driver is in it, and its parameters.
     */
    class Experiment extends Toggle {
        private final ExperimentListener listener;

        public Experiment(String name, boolean defaultValue, ExperimentListener listener) {
            super(name, defaultValue);
            this.listener = listener;
        }

        public ExperimentListener getListener() {
            return listener;
        }
    }
}
