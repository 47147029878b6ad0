package com.didichuxing.swarm.launcher.capability;

/**
 * A check interface with service to check if it is ready
 *
 */
public interface ReadyCheck {
  /**
   * Check if the service is ready
   *
   * @return Returning TRUE indicates that it is ready, FALSE means not ready
   */
  boolean isReady();
}
