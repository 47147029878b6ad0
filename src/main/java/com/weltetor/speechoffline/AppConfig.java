/*
 * Holds no members; its private constructor stops outside instantiation.
 */
package com.weltetor.speechoffline;

public final class AppConfig {
  private AppConfig() {}
}
