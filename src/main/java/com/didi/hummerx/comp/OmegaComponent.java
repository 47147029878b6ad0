package com.didi.hummerx.comp;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.component.Invoker;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

/**
 * The script class Omega: trackEvent(eventId, attrs) and trackError(group, code, description,
 * attrs) go to the analytics SDK.
 */
public class OmegaComponent implements Invoker {

    @Override
    public String getName() {
        return "Omega";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        switch (methodName) {
            case "trackEvent":
                OmegaSDK.trackEvent(arg(params, 0), attrs(params, 1));
                return null;
            case "trackError":
                OmegaSDK.trackError(arg(params, 0), "hummer", arg(params, 1), arg(params, 2), attrs(params, 3));
                return null;
            default:
                return null;
        }
    }

    private static String arg(Object[] params, int index) {
        return params.length > index && params[index] != null ? String.valueOf(params[index]) : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> attrs(Object[] params, int index) {
        return params.length > index && params[index] instanceof Map ? (Map<String, ?>) params[index] : null;
    }
}
