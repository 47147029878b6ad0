/*
 * Holds one immutable snapshot of a no-parking event: state and flash-state codes, two text lines,
 * start, end and icon positions with their coordinate indices, rotations and identifiers.
 * Instances come only from NoParkEventBuilder, because the constructor is private and the class
 * has no setters. Callers set any subset of builder fields in any order and then call build().
 * Fields never set keep Java defaults, so numbers are 0, flags are false, and the strings and
 * positions are null.
 */
package com.didi.hawiinav.event;

import com.didi.map.outer.model.LatLng;

public class NoParkEvent {

    /**
     * State codes are stored as plain ints, and nothing in this class checks that a given state is
     * one of them.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_ENDED = 3;
    /**
     * Shares the value 3 with STATE_ENDED, so a state read back as 3 matches both names.
     */
    public static final int STATE_HIDDEN = 3;

    public static final int STATE_CANCELLED = 4;

    /**
     * Flash-state codes; like the state codes, they are stored unchecked in flashState.
     */
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_DONE = 2;

    private int state;
    private int flashState;

    private String topContent;
    private String bottomContent;

    private LatLng startPos;

    private int startCoorIdx;

    private LatLng endPos;
    private int endCoorIdx;

    private int iconCoorIdx;
    private LatLng iconPos;

    private int eventId;
    private long routeId;
    private long linkId;

    private boolean forceUpdate;

    private float rotation;
    private float iconRotation;

    /**
     * Private, so the nested builder, which can reach it, is the only way to create an event.
     */
    private NoParkEvent() {

    }

    public int getState() {
        return state;
    }

    public int getFlashState() {
        return flashState;
    }

    public String getTopContent() {
        return topContent;
    }

    public String getBottomContent() {
        return bottomContent;
    }

    public LatLng getStartPos() {
        return startPos;
    }

    public int getStartCoorIdx() {
        return startCoorIdx;
    }

    public LatLng getEndPos() {
        return endPos;
    }

    public int getEndCoorIdx() {
        return endCoorIdx;
    }

    public int getIconCoorIdx() {
        return iconCoorIdx;
    }

    public LatLng getIconPos() {
        return iconPos;
    }

    public int getEventId() {
        return eventId;
    }

    public long getRouteId() {
        return routeId;
    }

    public long getLinkId() {
        return linkId;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public float getRotation() {
        return rotation;
    }

    public float getIconRotation() {
        return iconRotation;
    }

    /**
     * Lists every field except rotation and iconRotation, which do not appear in the text.
     */
    @Override
    public String toString() {
        return "NoParkEvent{" +
                "state=" + state +
                ", flashState=" + flashState +
                ", topContent='" + topContent + '\'' +
                ", bottomContent='" + bottomContent + '\'' +
                ", startPos=" + startPos +
                ", startCoorIdx=" + startCoorIdx +
                ", endPos=" + endPos +
                ", endCoorIdx=" + endCoorIdx +
                ", iconCoorIdx=" + iconCoorIdx +
                ", iconPos=" + iconPos +
                ", eventId=" + eventId +
                ", routeId=" + routeId +
                ", linkId=" + linkId +
                ", forceUpdate=" + forceUpdate +
                '}';
    }

    /**
     * Mutable collector for the event's fields. Each setter stores its argument unchecked and
     * returns the builder so calls can be chained. The builder can be reused, since build() reads
     * its fields without clearing them.
     */
    public static class NoParkEventBuilder {
        private int state;
        private int flashState;

        private String topContent;
        private String bottomContent;

        private LatLng startPos;

        private int startCoorIdx;

        private LatLng endPos;
        private int endCoorIdx;

        private int iconCoorIdx;
        private LatLng iconPos;

        private int eventId;
        private long routeId;
        private long linkId;

        private boolean forceUpdate;

        private float rotation;
        private float iconRotation;

        public NoParkEventBuilder setState(int state) {
            this.state = state;
            return this;
        }

        public NoParkEventBuilder setFlashState(int flashState) {
            this.flashState = flashState;
            return this;
        }

        public NoParkEventBuilder setTopContent(String topContent) {
            this.topContent = topContent;
            return this;
        }

        public NoParkEventBuilder setBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
            return this;
        }

        public NoParkEventBuilder setStartPos(LatLng startPos) {
            this.startPos = startPos;
            return this;
        }

        public NoParkEventBuilder setStartCoorIdx(int startCoorIdx) {
            this.startCoorIdx = startCoorIdx;
            return this;
        }

        public NoParkEventBuilder setEndPos(LatLng endPos) {
            this.endPos = endPos;
            return this;
        }

        public NoParkEventBuilder setEndCoorIdx(int endCoorIdx) {
            this.endCoorIdx = endCoorIdx;
            return this;
        }

        public NoParkEventBuilder setIconCoorIdx(int iconCoorIdx) {
            this.iconCoorIdx = iconCoorIdx;
            return this;
        }

        public NoParkEventBuilder setIconPos(LatLng iconPos) {
            this.iconPos = iconPos;
            return this;
        }

        public NoParkEventBuilder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public NoParkEventBuilder setRouteId(long routeId) {
            this.routeId = routeId;
            return this;
        }

        public NoParkEventBuilder setLinkId(long linkId) {
            this.linkId = linkId;
            return this;
        }

        public NoParkEventBuilder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public NoParkEventBuilder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public NoParkEventBuilder setIconRotation(float iconRotation) {
            this.iconRotation = iconRotation;
            return this;
        }

        /**
         * Creates a fresh event on each call and copies every builder field into it by assignment.
         * The LatLng objects are therefore shared between the builder, this event and any later
         * event built from the same builder.
         */
        public NoParkEvent build() {
            NoParkEvent event = new NoParkEvent();
            event.state = this.state;
            event.topContent = this.topContent;
            event.bottomContent = this.bottomContent;
            
            event.startPos = this.startPos;
            
            event.startCoorIdx = this.startCoorIdx;
            event.rotation = this.rotation;
            
            event.endPos = this.endPos;
            event.endCoorIdx = this.endCoorIdx;

            event.iconRotation = this.iconRotation;
            
            event.iconPos = this.iconPos;
            event.iconCoorIdx = this.iconCoorIdx;
            event.flashState = this.flashState;
            event.eventId = this.eventId;
            event.routeId = this.routeId;
            event.linkId = this.linkId;
            // The order of these assignments does not matter, as none of them reads another event
            // field.
            event.forceUpdate = forceUpdate;

            return event;
        }
    }
}
