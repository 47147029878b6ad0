package com.didichuxing.swarm.launcher.capability;

/**
 * A provider interface to set/provide timestamp to service
 *
 */
public interface TimestampProvider {
  /**
   * Get the timestamp of the service
   *
   * @return The timestamp
   */
  long getTimestamp();

  /**
   * Set the timestamp of the service
   *
   * @param timestamp The timestamp
   */
  void setTimestamp(long timestamp);
}
