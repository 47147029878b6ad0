/*
 * Checked exception that adds no members beyond those of Exception.
 */
package com.didi.hawiinav.bubble;

public class RouteException extends Exception {
}
