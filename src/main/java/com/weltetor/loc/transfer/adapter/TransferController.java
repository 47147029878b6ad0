package com.weltetor.loc.transfer.adapter;

import java.util.Map;

/**
 * TransferController The contract of transfer controller
 */
public interface TransferController {
  /**
   * start transfer controller with options
   *
   * @param type The transfer type
   * @param options The transfer options
   */
  void start(int type, Map<String, String> options);

  /**
   * stop transfer controller
   */
  void stop();

  /**
   * start transfer controller
   *
   * @param mode Transfer mode
   */
  void start(int mode);

  /**
   * start transfer controller
   */
  void start();
}
