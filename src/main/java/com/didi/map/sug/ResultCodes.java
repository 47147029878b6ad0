package com.didi.map.sug;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Integer result codes and the POI parameter key shared by the package; each Alt name holds the
 * same value as its base code.
 */
public interface ResultCodes {
  int code6 = 6;
  int code258 = 258;
  int code258Alt = code258;
  int code260 = 260;
  int code260Alt = code260;
  int code2 = 2;
  int code257 = 257;
  int code259 = 259;

  @Retention(RetentionPolicy.SOURCE) @interface SourceOnlyMarker {}
  String poiParamsKey = "params_poi";
}
