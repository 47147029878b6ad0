/*
 * Public, mutable tuning values with defaults. AccelerationChecker reads accelerationThreshold,
 * minDurationMs and minSamples, and keeps this default instance when it is given null.
 */
package com.didichuxing.tracklib.checker.location;

public class CheckerConfig {

  /**
   * 急加速阈值
   */
  public float         accelerationThreshold = 2.0f;

  /**
   * 加速持续超过 2 s 视为急加速
   */
  public long          minDurationMs         = 2000;

  /**
   * 采集最小样本数量
   */
  public int           minSamples            = 3;

  public int           flagCount             = 3;

  public int           spareCount            = 3;

  public int           maxAttempts           = 4;

  public int           limit                 = 6;

  public double        highThreshold         = 35.0;

  public double        lowThreshold          = 12.0;

  public double        midThreshold          = 20.0;

  public double        deltaThreshold        = 5.0;

  public double        toleranceThreshold    = 5.0;

  public long          windowMs              = 16000L;
}
