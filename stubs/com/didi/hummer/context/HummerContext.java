package com.didi.hummer.context;

import android.content.Context;

import com.didi.hummer.render.component.Invoker;
import com.didi.hummer.render.style.HummerLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hummer script engine's page context. There is no script engine here: a
 * script given to it is kept by name and not run, so a page renders as its empty root view. The
 * native components registered on it answer invoke() as a script's calls would reach them.
 */
public class HummerContext {
    private final HummerLayout container;
    private final String namespace;
    private final Map<String, Invoker> invokers = new LinkedHashMap<>();
    private final List<String> scriptNames = new ArrayList<>();

    public HummerContext(HummerLayout container, String namespace) {
        this.container = container;
        this.namespace = namespace;
    }

    /** Registers a native component for scripts. */
    public void registerInvoker(Invoker invoker) {
        invokers.put(invoker.getName(), invoker);
    }

    /** Evaluates a script. */
    public Object evaluateJavaScript(String script, String url) {
        scriptNames.add(url);
        return null;
    }

    /** A script's call of a native component; null when no component has that name. */
    public Object invoke(String className, long objectId, String methodName, Object... params) {
        Invoker invoker = invokers.get(className);
        return invoker == null ? null : invoker.onInvoke(this, objectId, methodName, params);
    }

    /** The names of the native components, in the order they were registered. */
    public List<String> getInvokerNames() {
        return new ArrayList<>(invokers.keySet());
    }

    /** The names of the scripts evaluated, in order. */
    public List<String> getScriptNames() {
        return new ArrayList<>(scriptNames);
    }

    public Context getContext() {
        return container.getContext();
    }

    public String getNamespace() {
        return namespace;
    }

    public void onDestroy() {
        container.removeAllViews();
    }
}
