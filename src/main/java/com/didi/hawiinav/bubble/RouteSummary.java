package com.didi.hawiinav.bubble;

/**
 * What the host is told about the route the engine switched to.
 */
public class RouteSummary {
}
