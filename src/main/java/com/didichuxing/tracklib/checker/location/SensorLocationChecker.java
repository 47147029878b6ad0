/*
 * Copies accuracy, bearing, speed and timestamp from each location into a GpsData and passes it
 * straight to the static SensorManager.analyser on the calling thread. If no analyser is set, the
 * location is dropped. The checker is always enabled, and its flag answers hasFlag by a bitwise
 * test.
 */
package com.didichuxing.tracklib.checker.location;

import com.didichuxing.tracklib.checker.Checker;
import com.didichuxing.tracklib.common.TrackConfig;
import com.didichuxing.tracklib.checker.sensor.SensorManager;
import com.didichuxing.tracklib.model.Location;
import com.kuaidadi.dss.bean.GpsData;

/**
 * 此类用来传递 Location 值到传感器分析模块
 */
public class SensorLocationChecker implements Checker<Location> {

  @Override
  public void onLocation(Location location) {
    if (SensorManager.analyser == null) {
      return;
    }

    GpsData gps = new GpsData();
    // 精度
    gps.accuracy = location.getAccuracy();
    // 角度
    gps.bearing = location.getBearing();
    // 速度
    gps.speed = location.getMSSpeed();
    // 时间
    gps.timeStamp = location.getTimeStamp();

    // 把 gpsData 传入进行解析
    SensorManager.analyser.onGpsData(gps);
  }

  @Override
  public void reset() {

  }

  @Override
  public void onConfig(TrackConfig config) {

  }

  @Override
  public boolean hasFlag(int flag) {
    // Any shared bit matches: with a flag of 2, hasFlag(2) and hasFlag(3) are true, and hasFlag(1)
    // is false.
    return (flag & getFlag()) != 0;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public int getFlag() {
    return 2;
  }

  @Override
  public int getCapacity() {
    return 4;
  }

  @Override
  public void onClose() {
  }
}
