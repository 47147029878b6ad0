/*
 * An empty holder class; its private constructor blocks outside instantiation.
 */
package com.weltetor.loc.transfer.adapter;

public final class TransferUtils {
  private TransferUtils() {}
}
