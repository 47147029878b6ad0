package com.weltetor.loc.transfer.adapter;

import java.util.Map;

/**
 * ResultCallback The callback for result
 */
public interface ResultCallback {

  /**
   * fired when the controller notify controller result
   *
   * @param type The message type
   * @param result The result params
   */
  void onResult(int type, Map<String, String> result);
}
