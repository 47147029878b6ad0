package com.didiglobal.rabbit.bridge;

import java.util.Collections;
import java.util.Map;

/** What the host adds to each request that leaves on the network: its common headers. */
public interface RabbitBridge {

    RabbitBridge DEFAULT = new RabbitBridge() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };

    Map<String, String> getHeaders();
}
