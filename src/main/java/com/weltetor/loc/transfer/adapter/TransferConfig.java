/*
 * Holds fixed build values for this adapter library as compile-time constants that callers read
 * statically.
 */
package com.weltetor.loc.transfer.adapter;

/**
 * Build configuration constants
 */
public final class TransferConfig {

  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String APPLICATION_ID = "com.weltetor.loc.transfer.adapter";
  public static final String BUILD_TYPE = "release";
  public static final boolean debuggable = false;

  /**
   * Instances carry no state, because every member is static.
   */
  public TransferConfig() {}
}
