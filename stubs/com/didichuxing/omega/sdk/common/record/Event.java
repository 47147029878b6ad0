/* Stand-in for the Omega analytics SDK: one analytics event, an id with attributes. */
package com.didichuxing.omega.sdk.common.record;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, Object> getAllAttrs() {
        return attrs;
    }

    public void putAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public void putAllAttrs(Map<String, ?> all) {
        if (all != null) {
            attrs.putAll(all);
        }
    }

    /** Adds the network type that OmegaSDK last saw. */
    public void putNetType() {
        attrs.put("net_type", com.didichuxing.omega.sdk.init.OmegaSDK.getNetType());
    }
}
