/*
 * Interface supplying extra string parameters for a given URL and a general extras map.
 */
package com.didi.ph.foundation.common.provider;

import java.util.Map;

public interface ExtrasProvider {

    Map<String, String> getExtraParams(String url);

    Map<String, Object> getExtras();
}
