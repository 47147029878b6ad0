/* Stand-in for the Apollo toggle SDK: the parameters of a toggle request. */
package com.didichuxing.apollo.sdk.net;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, Object> params = new HashMap<>();

    public Map<String, Object> getParams() {
        return params;
    }
}
