/*
 * Detects sharp acceleration from a stream of locations. onLocation compares each fix with the
 * previous one, collects fixes while speed keeps rising, and submits this checker through execute
 * once a rising run ends. run then measures the average acceleration from the run's first to its
 * last fix and reports a risk when the sample count, acceleration and duration all meet the
 * config. The records collection and lastLocation are shared between onLocation and run.
 */
package com.didichuxing.tracklib.checker.location;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.CheckerContext;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.common.Logger;
import com.didichuxing.tracklib.base.RecordCollection;

import java.util.List;

/**
 * 通过原始 Location，计算平均加速度，判断是否存在急加速行为
 */
public class AccelerationChecker extends BaseChecker<Location> {

  private static final String TAG    = "LocAccelerationChecker";

  private CheckerConfig       config = new CheckerConfig();

  /**
   * Holds the fixes of the current rising run; run swaps in a new collection, so later onLocation
   * calls add to that while the taken list is checked.
   */
  private RecordCollection<Location> records = new RecordCollection<Location>(10000L);

  private Location            lastLocation;

  public AccelerationChecker(CheckerConfig config, CheckerContext<Location> chkConfig) {
    super(chkConfig);
    // A null config leaves the default CheckerConfig values in place.
    if (config != null) {
      this.config = config;
    }
  }

  @Override
  public void onLocation(Location location) {

    // The first fix has nothing to compare against and is only stored.
    if (lastLocation != null) {

      // 加速处理
      if (computeAcceleration(lastLocation, location) > 0) {
        records.add(lastLocation);
      } else {
        // 加速结束且已有记录时，提交检测
        if (!records.isEmpty()) {
          // A zero or negative step ends the run; the previous fix is its last point, so it is
          // added before checking.
          setRunning(true);
          records.add(lastLocation);
          execute(this);
        }
      }
    }

    // Set after the comparison so the next call compares against this fix.
    lastLocation = location;
  }

  // 两点间加速度
  private float computeAcceleration(Location o, Location n) {
    float lastSpeed = o.getMSSpeed();
    float speed = n.getMSSpeed();

    long lastTs = o.getTimeStamp();
    long ts = n.getTimeStamp();

    // Timestamps are treated as milliseconds, so multiplying by 1000 gives speed change per
    // second: 5 to 11 over 3000 ms gives 2.0. Equal timestamps return 0, which onLocation treats
    // as the end of a run.
    if (lastTs != ts) {
      // 计算加速度
      return (speed - lastSpeed) / (ts - lastTs) * 1000;
    }

    // 时间差为 0 ，不处理
    return 0f;
  }

  @Override
  protected ConfigType getConfigType() {
    return ConfigType.ACCELERATION;
  }

  @Override
  public void run() {
    List<Location> locations = records.getAll();
    records = new RecordCollection<Location>(10000L);

    // 数据数不低于指定的最小样本数
    if (locations.size() >= config.minSamples) {
      Location first = locations.get(0);
      Location last = locations.get(locations.size() - 1);
      long durationMs = last.getTimeStamp() - first.getTimeStamp();

      // 加速度超阈值 && 持续时间超期望
      if (computeAcceleration(first, last) >= config.accelerationThreshold &&
          durationMs >= config.minDurationMs) {
        Logger.debug(TAG, "[onRiskFound] a: " + computeAcceleration(first, last) + " duration: " + durationMs);
        notifyRisk(RiskBehavior.ACCELERATION, locations);
      }
    }

    // Cleared whether or not a risk was found, matching setRunning(true) in onLocation.
    setRunning(false);
  }

  @Override
  public int getFlag() {
    return 2;
  }

  @Override
  public void reset() {

  }

  @Override
  public int getCapacity() {
    return 4;
  }
}
