package com.didi.mait.sdk.appinstance.upgrade;

/**
 * Decides what happens once a forced-upgrade package is installed.
 */
public interface UpgradeProcessor {

  /**
   * 强制升级处理
   * @param module 合流模块
   * @param type 下载资源类型
   * @return true : finish App ； false ： not
   */
  boolean handleForceUpgrade(String module, int type);

}
