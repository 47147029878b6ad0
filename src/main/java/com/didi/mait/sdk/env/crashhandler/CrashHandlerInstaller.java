/*
 * Creates a CrashHandler and sets it as the default uncaught-exception handler.
 */
package com.didi.mait.sdk.env.crashhandler;

public class CrashHandlerInstaller {

  /**
   * Install crash handler
   */
  public static void install() {
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
  }
}
