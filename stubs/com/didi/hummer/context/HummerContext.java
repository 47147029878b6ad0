package com.didi.hummer.context;

import com.didi.hummer.render.style.HummerLayout;

/**
 * Stand-in for the Hummer script engine's page context. There is no script engine here: a
 * script given to it is taken and not run, so a page renders as its empty root view.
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
        return null;
    }

    public void onDestroy() {
        container.removeAllViews();
    }
}
