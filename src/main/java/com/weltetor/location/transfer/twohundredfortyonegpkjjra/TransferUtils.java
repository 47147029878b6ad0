package com.weltetor.location.transfer.twohundredfortyonegpkjjra;

/**
 * Holds no members and cannot be instantiated.
 */
public final class TransferUtils {
  private TransferUtils() {}
}
