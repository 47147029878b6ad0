/*
 * Declares three public static string constants for this package.
 */
package com.didichuxing.security.hmverify;

public class EmptyConstants {
    public static final String emptyKeyA = "";
    public static final String emptyKeyB = "";
    public static final String emptyKeyC = "";
}
