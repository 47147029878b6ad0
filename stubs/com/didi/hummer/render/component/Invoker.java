package com.didi.hummer.render.component;

import com.didi.hummer.context.HummerContext;

/**
 * Stand-in for the Hummer script engine's native-component contract: a script's
 * invoke(className, objectId, methodName, ...args) reaches the component registered under that
 * class name. Object id 0 stands for the class's static methods.
 */
public interface Invoker {
    String getName();

    Object onInvoke(HummerContext context, long objectId, String methodName, Object... params);
}
