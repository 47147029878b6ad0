/*
 * Exposes a single query for whether the previous run is judged to have crashed.
 */
package com.didi.mait.sdk.appinstance.crash;

public interface CrashStatus {
  boolean isLastCrashed();
}
