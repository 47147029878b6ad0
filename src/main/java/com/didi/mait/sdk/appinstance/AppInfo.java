package com.didi.mait.sdk.appinstance;

import android.content.Context;

import com.didi.mait.sdk.bean.BundleConfig;

/**
 * app信息
 */
public interface AppInfo {

  /**
   * get context
   * @return
   */
  Context getContext();

  /**
   * isDebug
   * @return
   */
  boolean isDebug();

  /**
   * 获取业务域
   * @return
   */
  String getAppId();

  /**
   * 获取module名字
   * @return
   */
  String getModuleName();

  /**
   * 获取appVersionName
   * @return
   */
  String getAppVersion();

  /**
   * get sdkVersionName
   * @return
   */
  String getSdkName();

  /**
   * get environment
   * @return
   */
  int getEnvironment();

  /**
   * get bundleConfig
   * @return
   */
  BundleConfig getBundleConfig();

  /**
   * get remoteConfig
   * @return
   */
  BundleConfig getRemoteConfig();

  /**
   * get source type
   * @return
   */
  int getSourceType();

  /**
   * check initialize status
   * @return
   */
  boolean isInitialized();
}
