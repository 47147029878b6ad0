/*
 * Carries one voice prompt: its type codes, text, path, event id and optional audio bytes with
 * start and end times. Four constructors fill more or fewer of these fields, and any field a
 * constructor skips stays at 0 or null. The fields are public, with getters for most of them, and
 * text is the only field that has a setter.
 */
package com.didi.nav.sdk.common.data;

public class VoiceEvent {

    public int type;
    public int subtype;
    public String text;
    public String path;
    public String eventId;
    public int voiceType;

    /**
     * dataSize is stored separately and not taken from data.length, so the two can disagree.
     */
    public byte[] data;
    public int dataSize;

    public long startTime;

    public long endTime;

    /**
     * Only text is set; type, voiceType and subtype stay 0, and path, eventId and data stay null.
     */
    public VoiceEvent(String text) {
        this.text = text;
    }

    public VoiceEvent(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
    }

    public VoiceEvent(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
    }

    /**
     * Nothing checks that startTime and endTime are in order.
     */
    public VoiceEvent(int type, String text, String path, String eventId, int voiceType, int subtype, byte[] data, int size, long startTime, long endTime) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.subtype = subtype;
        // Keeps the caller's array itself, so later changes to it show up in this event.
        this.data = data;
        this.dataSize = size;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public String getText() {
        return text;
    }

    public String getPath() {
        return path;
    }

    public String getEventId() {
        return eventId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public byte[] getData() {
        return data;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getSubtype() {
        return this.subtype;
    }

    @Override
    public String toString() {
        // Leaves out data, dataSize and both times, so audio bytes are never printed.
        return "(type:" + type + ", text:" + text + ", path:" + path
                + ", eventId:" + eventId + ", voiceType:" + voiceType
                + ", subtype="+ subtype + ")";
    }
}
