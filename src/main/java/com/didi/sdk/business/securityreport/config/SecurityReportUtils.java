/*
 * Non-instantiable class with no members; its private constructor prevents creating instances.
 */
package com.didi.sdk.business.securityreport.config;

public final class SecurityReportUtils {
    private SecurityReportUtils() {}
}
