package com.didi.mait.sdk.loader;

import com.didi.mait.sdk.bean.BundleResult;

/**
 * 加载回调接口
 */
public interface LoadCallback {

  /**
   * 加载成功回调
   * @param result
   */
  void onSuccess(BundleResult result);

  /**
   * Called with the reason when loading fails, on the main thread.
   */
  void onError(Exception exception);

  /**
   * 监听检查结果
   * @param success
   */
  void onChecked(boolean success);
}
