/*
 * Holds one process-wide base URL that any caller can read or reassign.
 */
package com.didichuxing.security.eid.util;

public class Endpoints {
    public static String baseUrl = "https://service.example";
}
