package com.didi.mait.sdk.common;

/**
 * 异步结果回调
 * @param <T> 回调结果
 */
public interface ResultCallback<T> {

  /**
   * 结果回调
   * @param code
   * @param value
   */
  void onResult(int code, T value);
}
