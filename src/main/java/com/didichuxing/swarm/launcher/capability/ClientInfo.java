package com.didichuxing.swarm.launcher.capability;

import java.util.HashMap;

/**
 * The interface that used to get client info from service
 *
 */
public interface ClientInfo {
  /**
   * Get the client params of service
   *
   * @return Params of the service
   */
  HashMap getParams();

  /**
   * Get the client name of service
   *
   * @return Name of this client
   */
  String getClientName();
}
