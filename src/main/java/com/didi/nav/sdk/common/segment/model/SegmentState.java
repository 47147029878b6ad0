/*
 * Mutable description of one segment: a type, start and end positions, a length and an active
 * flag, all set together by the constructor.
 */
package com.didi.nav.sdk.common.segment.model;

public class SegmentState {

    public int type;
    public int start;
    public int end;
    public int length;
    public boolean active;

    public SegmentState(int type, int start, int end, int length, boolean active) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.length = length;
        this.active = active;
    }

}
