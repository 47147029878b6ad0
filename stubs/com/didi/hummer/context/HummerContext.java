package com.didi.hummer.context;

import com.didi.hummer.render.style.HummerLayout;

/**
 * Stand-in for the Hummer script engine's page context. There is no script engine here: a
 * script given to it is not run, and evaluating one ends in an UnsupportedOperationException.
 */
public class HummerContext {
    private final HummerLayout container;
    private final String namespace;

    public HummerContext(HummerLayout container, String namespace) {
        this.container = container;
        this.namespace = namespace;
    }

    /** Registers a native component for scripts. */
    public void twohundredfortyonegpkjjra(Object invoker) {
    }

    /** Evaluates a script. */
    public Object twohundredfortyonegpkjjra(String script, String url) {
        throw new UnsupportedOperationException("no script engine for " + url);
    }

    public void onDestroy() {
        container.removeAllViews();
    }
}
