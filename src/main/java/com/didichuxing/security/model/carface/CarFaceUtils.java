/*
 * Class with a private constructor and no members; it cannot be instantiated.
 */
package com.didichuxing.security.model.carface;

public final class CarFaceUtils {
  private CarFaceUtils() {

  }
}
