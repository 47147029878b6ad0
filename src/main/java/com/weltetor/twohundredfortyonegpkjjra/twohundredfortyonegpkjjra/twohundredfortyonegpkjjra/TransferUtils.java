package com.weltetor.twohundredfortyonegpkjjra.twohundredfortyonegpkjjra.twohundredfortyonegpkjjra;

/**
 * Holds no members and cannot be instantiated.
 */
public final class TransferUtils {
  private TransferUtils() {}
}
