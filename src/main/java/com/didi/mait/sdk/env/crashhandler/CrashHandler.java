/*
 * Registers itself as the process default uncaught-exception handler, remembering the previous
 * one. After reportCrash it passes each uncaught exception to that previous handler, so the usual
 * termination still happens.
 */
package com.didi.mait.sdk.env.crashhandler;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private final Thread.UncaughtExceptionHandler defaultHandler;

  public CrashHandler() {
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    reportCrash(t, e);

    //处理过后，调用系统默认处理行为使APP结束
    if (defaultHandler != null) {
      defaultHandler.uncaughtException(t, e);
    }
  }

  private void reportCrash(Thread t, Throwable e) {
  }
}
