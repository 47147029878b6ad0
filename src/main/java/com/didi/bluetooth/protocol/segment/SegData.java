/*
 * Holds one segment as a batch id, its position, the declared payload length and the payload
 * bytes, all mutable through plain getters and setters. compareTo casts its argument and defers to
 * compareIndex, so sorting a list of these orders it by segment index alone, ascending.
 */
package com.didi.bluetooth.protocol.segment;

import java.util.Arrays;

/**
 * Raw Comparable; comparing against a non-SegData throws ClassCastException.
 */
public class SegData implements Comparable {

    private int version;
    private int msgId;
    private int segCount;
    private int segIndex;
    /**
     * Declared payload length, kept apart from segData; nothing in this class checks that the two
     * agree.
     */
    private int segDataSize;
    private byte[] segData;

    @Override
    public int compareTo(Object o) {
        return compareIndex((SegData) o);
    }

    public SegData(int version, int msgId, int segCount, int segIndex, int segDataSize, byte[] segData) {
        this.version = version;
        this.msgId = msgId;
        this.segCount = segCount;
        this.segIndex = segIndex;
        this.segDataSize = segDataSize;
        // The array reference is stored as given, so later changes to it by the caller show
        // through getSegData.
        this.segData = segData;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getSegCount() {
        return segCount;
    }

    public void setSegCount(int segCount) {
        this.segCount = segCount;
    }

    public int getSegIndex() {
        return segIndex;
    }

    public void setSegIndex(int segIndex) {
        this.segIndex = segIndex;
    }

    public int getSegDataSize() {
        return segDataSize;
    }

    public void setSegDataSize(int segDataSize) {
        this.segDataSize = segDataSize;
    }

    public byte[] getSegData() {
        return segData;
    }

    public void setSegData(byte[] segData) {
        this.segData = segData;
    }

    /**
     * Orders by segment index only; the batch id is ignored.
     */
    public int compareIndex(SegData other) {
        int i = this.segIndex;
        int j = other.getSegIndex();
        // Explicit comparison avoids overflow in subtraction; e.g. indexes 2 and 7 give -1, and
        // equal indexes give 0.
        return i < j ? -1 : i == j ? 0 : 1;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every payload byte, e.g. [1, -2, 3].
        return "SegData{" +
                "version=" + version +
                ", msgId=" + msgId +
                ", segCount=" + segCount +
                ", segIndex=" + segIndex +
                ", segDataSize=" + segDataSize +
                ", segData=" + Arrays.toString(segData) +
                '}';
    }
}
