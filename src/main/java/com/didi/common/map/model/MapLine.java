package com.didi.common.map.model;

/**
 * A line drawn on the map, made of coloured segments.
 */
public class MapLine {

    /**
     * A run of points [startIndex, endIndex] drawn in one colour.
     */
    public static class Segment {
        public final int startIndex;
        public final int endIndex;
        public final int color;

        public Segment(int startIndex, int endIndex, int color) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.color = color;
        }
    }
}
