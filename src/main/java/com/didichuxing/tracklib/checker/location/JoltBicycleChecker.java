/*
 * Feeds each location into JoltDetector on the executor, together with a monitor context kept
 * across calls and the most recent warn data. When detection reports true, it raises a warning
 * built from the context's last alert location and warn type, plus the key and code last stored by
 * onWarn. Until onWarn runs, the warn data and key are null and the code is 0.
 */
package com.didichuxing.tracklib.checker.location;

import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.CheckerContext;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.model.Location;
import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;
import com.kuaidadi.wanxiang.jolt.detector.JoltDetector;

import java.util.List;
import java.util.Map;

/**
 * 通过 Jolt 检测定位序列中的异常并上报
 */
public class JoltBicycleChecker extends BaseChecker<Location> implements WarnCallback {

  private BicycleMonitorContext monitorContext = new BicycleMonitorContext();

  private Map<String, List<DrivingWarnData>> warnData;
  private int code; private String key;

  public JoltBicycleChecker(CheckerContext<Location> chkConfig) {
    super(chkConfig);
  }

  @Override
  public void onLocation(final Location location) {
    // Only latitude, longitude and timestamp are copied, and this happens on the calling thread,
    // so the task does not touch location.
    final GeoLocation geoLocation = GeoLocation.builder()
        .latitude(location.getLatitude())
        .longitude(location.getLongitude())
        .timeStamp(location.getTimeStamp())
        .build();

    execute(new Runnable() {
      @Override
      public void run() {

        // The same monitorContext is passed on every call, so detection state builds up across
        // locations. warnData, key and code are read when the task runs, not when it is submitted.
        if (JoltDetector.detect(geoLocation, monitorContext, warnData)) {
          notifyWarn(monitorContext.getLastAlertGeo(),
              key,
              code,
              monitorContext.getLastWarnType());
        }
      }
    });
  }

  @Override
  protected ConfigType getConfigType() {
    return ConfigType.JOLT;
  }

  @Override
  public int getFlag() {
    // Same type as JoltDrivingChecker except for this flag, which is 3 here and 1 there.
    return 3;
  }

  @Override
  public void reset() {

  }

  @Override
  public void onWarn(int code, String key, Map<String, List<DrivingWarnData>> warnData) {
    // These values are only stored; they take effect on the next detection task that runs.
    this.code = code;
    this.key = key;
    this.warnData = warnData;
  }

  @Override
  public int getCapacity() {
    return 4;
  }
}
