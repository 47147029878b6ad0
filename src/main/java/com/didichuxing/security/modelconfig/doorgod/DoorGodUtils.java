/*
 * Class with a private constructor and no members; it cannot be instantiated.
 */
package com.didichuxing.security.modelconfig.doorgod;

public final class DoorGodUtils {
  private DoorGodUtils() {

  }
}
