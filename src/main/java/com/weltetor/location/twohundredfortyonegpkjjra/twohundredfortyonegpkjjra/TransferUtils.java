package com.weltetor.location.twohundredfortyonegpkjjra.twohundredfortyonegpkjjra;

/**
 * Holds no members and cannot be instantiated.
 */
public final class TransferUtils {
  private TransferUtils() {}
}
