package com.didi.safety.aspect;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import org.aspectj.lang.JoinPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Woven before the click handlers of the check pages: reports each click with the handler that
 * took it.
 */
public class ClickAspect {
    private static final ClickAspect INSTANCE = new ClickAspect();

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }

    public void beforeClick(JoinPoint point) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("handler", point.getSignature().toLongString());
        OmegaSDK.trackEvent("safety_view_click", attrs);
    }
}
