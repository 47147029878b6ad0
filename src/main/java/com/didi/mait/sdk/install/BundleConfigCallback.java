/*
 * Callback contract that hands back an error code plus the loaded BundleConfig on success or
 * failure.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.BundleConfig;

/**
 * @Description: BundleConfig 请求回调接口
 */
public interface BundleConfigCallback {
    void onSuccess(int errCode, BundleConfig config);
    void onFailure(int errCode, BundleConfig config);
}
