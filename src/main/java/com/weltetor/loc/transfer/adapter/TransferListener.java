package com.weltetor.loc.transfer.adapter;

/**
 * Receives debug text from TransferLogger; both callbacks run on the caller's thread.
 */
public interface TransferListener {
  /**
   * the listener when message come
   *
   * @param message The message from the transfer for debug
   */
  void onMessage(String message);

  /**
   * the listener when error happened
   *
   * @param errors The error from the transfer for debug
   */
  void onError(String errors);
}
