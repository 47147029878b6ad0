package com.didichuxing.security.modelconfig.twohundredfortyonecccsxyc;

public final class DoorGodUtils {
  /**
   * The private constructor means this holder can never be instantiated.
   */
  private DoorGodUtils() {

  }
}
