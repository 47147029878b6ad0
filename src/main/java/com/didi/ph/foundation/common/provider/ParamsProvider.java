/*
 * Single-method interface returning a map of string parameters.
 */
package com.didi.ph.foundation.common.provider;

import java.util.Map;

public interface ParamsProvider {

    Map<String, String> getParams();
}
