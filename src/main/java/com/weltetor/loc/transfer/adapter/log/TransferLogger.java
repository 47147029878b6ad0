package com.weltetor.loc.transfer.adapter.log;

import com.weltetor.loc.transfer.adapter.TransferListener;

/**
 * Logger of transfer core
 */
public class TransferLogger {

  /**
   * Public and mutable; when null, debug and error messages are dropped.
   */
  public static TransferListener logger;

  /**
   * Forward a debug message to the listener, if one is set
   *
   * @param message The message to handle
   */
  public static void debug(String message) {
    // Copied into a local so a concurrent reset to null between the check and the call cannot
    // cause a NullPointerException.
    TransferListener transferListener = TransferLogger.logger;
    if (transferListener == null)
      return;

    transferListener.onMessage(message);
  }

  /**
   * Forward an error message to the listener, if one is set
   *
   * @param message The message to handle
   */
  public static void error(String message) {
    // Same local copy as in debug, for the same reason.
    TransferListener transferListener = TransferLogger.logger;
    if (transferListener == null)
      return;

    transferListener.onError(message);
  }
}
