package com.didi.mait.sdk.common;

/**
 * 回调接口
 * @param <T>
 */
public interface ValueCallback<T> {

  /**
   * 回调
   * @param value
   */
  void onResult(T value);
}
