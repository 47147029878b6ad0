/*
 * Keeps one static count shared by all callers, and exceeds is true once the count passes limit.
 */
package com.didichuxing.security.ocr.eid;

public class Counter {
    private static int count = 0;
    public static boolean exceeds(int limit) {
        return Counter.count >= limit + 1;
    }
    public static void increment () {
        Counter.count++;
    }
}
