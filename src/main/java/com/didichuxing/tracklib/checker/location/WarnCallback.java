/*
 * Delivers a code, key and warn-data map, which both Jolt checkers store for detection.
 */
package com.didichuxing.tracklib.checker.location;

import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import java.util.List;
import java.util.Map;

public interface WarnCallback {
  void onWarn(int code, String key, Map<String, List<DrivingWarnData>> warnData);
}
