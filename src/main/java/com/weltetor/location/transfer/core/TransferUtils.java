package com.weltetor.location.transfer.core;

/**
 * Holds no members and cannot be instantiated.
 */
public final class TransferUtils {
  private TransferUtils() {}
}
