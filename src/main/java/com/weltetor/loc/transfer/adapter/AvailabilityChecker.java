package com.weltetor.loc.transfer.adapter;

import android.content.Context;

/**
 * AvailabilityChecker The contract of availability checker
 */
@com.didichuxing.foundation.spi.annotation.ServiceInterface
public interface AvailabilityChecker {
  /**
   * True if the feature is available
   *
   * @param context The application context
   * @return The availability indicator
   */
  boolean isAvailable(Context context);
}
