package com.weltetor.loc.transfer.adapter;

import java.util.Map;

/**
 * TransferAdapter The contract of location adapter
 */
@com.didichuxing.foundation.spi.annotation.ServiceInterface
public interface TransferAdapter {

  /**
   * start transfer controller
   *
   * @param transferController The channel controller
   */
  void start(TransferController transferController);

  /**
   * stop transfer controller
   *
   * @param transferController The channel controller
   */
  void stop(TransferController transferController);

  /**
   * start the transfer locator
   */
  void start();

  /**
   * stop the transfer locator
   */
  void stop();

  /**
   * start transfer locator with result callback
   *
   * @param callback The result callback handler
   */
  void start(ResultCallback callback);

  /**
   * stop transfer locator with result callback
   *
   * @param callback The result callback handler
   */
  void stop(ResultCallback callback);

  /**
   * start exact transfer locator
   *
   * @param type The transfer type
   * @param options The location request options
   */
  void start(int type, Map<String, String> options);

  /**
   * stop exact transfer locator
   *
   * @param type The transfer type
   * @param options The location request options
   */
  void stop(int type, Map<String, String> options);

  /**
   * set the mode
   *
   * @param mode The mode to set
   */
  void setMode(int mode);

  /**
   * start the transfer with the transfer listener set
   *
   * @param transferListener The transfer listener callback
   */
  void start(TransferListener transferListener);
}
