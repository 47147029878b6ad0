package com.didichuxing.swarm.launcher.capability;

/**
 * A provider interface to get service name
 *
 */
public interface Named {
  /**
   * Get service name of the service
   *
   * @return Name of this service
   */
  String getName();
}
