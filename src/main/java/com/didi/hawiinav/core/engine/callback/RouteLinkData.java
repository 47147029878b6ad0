package com.didi.hawiinav.core.engine.callback;

/**
 * The road links of the route the engine reports.
 */
public class RouteLinkData {

    /** One link's details. */
    public static class LinkInfo {
    }
}
