/*
 * Class with a private constructor and no members; it cannot be instantiated.
 */
package com.didichuxing.security.modelconfig.diface;

public final class DiFaceUtils {
  private DiFaceUtils() {

  }
}
