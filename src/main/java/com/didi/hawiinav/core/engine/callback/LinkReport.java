package com.didi.hawiinav.core.engine.callback;

/**
 * What the engine reports about road links.
 */
public final class LinkReport {

    private LinkReport() {
    }

    /** The link the car was matched on, and its point index in the route. */
    public static class LinkInfo {
        public long linkId;
        public int routeIndex;
    }
}
