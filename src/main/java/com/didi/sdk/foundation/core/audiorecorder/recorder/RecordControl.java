/*
 * Keeps the state of one recording as bits in a single int: each public set, clear and is method
 * adds, removes or tests one bit through three private helpers. The bits are independent, so any
 * mix may be on together and nothing here rejects contradictory states.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

/**
 * 录音控制器
 */
public class RecordControl {
    private static final String controlModuleName = "audio_record_control_module";

    /**
     * Each flag is a distinct power of two so they combine in flags; paused plus muted gives 2 |
     * 32 = 34.
     */
    private static final int FLAG_ENABLED = 1 << 0;//标记是否使能
    private static final int FLAG_PAUSED = 1 << 1;//标记是否暂停录音
    private static final int FLAG_STOPPED = 1 << 2;//标记是否结束录音

    private static final int FLAG_CANCELLED = 1 << 3;//标记录音取消
    private static final int FLAG_DISCARDED = 1 << 4;//标记是否丢弃录音

    private static final int FLAG_MUTED = 1 << 5;//标记是否录音静音
    private static final int FLAG_SILENT = 1 << 6;//标记本地录音是否后台录音

    private static final int FLAG_TRIP_MODE = 1 << 7;//标记在行程中

    /**
     * Starts at 0, so every state reads false until set.
     */
    private int flags;//录音状态标志位

    public void setPaused() {
        addFlag(FLAG_PAUSED);
    }

    public boolean isPaused() {
        return hasFlag(FLAG_PAUSED);
    }

    public void setStopped() {
        addFlag(FLAG_STOPPED);
    }

    public void clearStopped() {
        removeFlag(FLAG_STOPPED);
    }

    public boolean isStopped() {
        return hasFlag(FLAG_STOPPED);
    }

    public void setCancelled() {
        addFlag(FLAG_CANCELLED);
    }

    public void clearCancelled() {
        removeFlag(FLAG_CANCELLED);
    }

    public boolean isCancelled() {
        return hasFlag(FLAG_CANCELLED);
    }

    public void setDiscarded() {
        addFlag(FLAG_DISCARDED);
    }

    public void clearDiscarded() {
        removeFlag(FLAG_DISCARDED);
    }

    public boolean isDiscarded() {
        return hasFlag(FLAG_DISCARDED);
    }

    public void setMuted() {
        addFlag(FLAG_MUTED);
    }

    public void clearMuted() {
        removeFlag(FLAG_MUTED);
    }

    public boolean isMuted() {
        return hasFlag(FLAG_MUTED);
    }

    public void setSilent() {
        addFlag(FLAG_SILENT);
    }

    public void clearSilent() {
        removeFlag(FLAG_SILENT);
    }

    public boolean isSilent() {
        return hasFlag(FLAG_SILENT);
    }

    public void setTripMode() {
        addFlag(FLAG_TRIP_MODE);
    }

    public void clearTripMode() {
        removeFlag(FLAG_TRIP_MODE);
    }

    public boolean isTripMode() {
        return hasFlag(FLAG_TRIP_MODE);
    }

    private void addFlag(int flag) {
        /**
         * 添加flag
         */
        flags |= flag;
    }

    /**
     * ANDing with the complement clears just this bit, e.g. 34 & ~2 = 32 leaves muted set.
     */
    private void removeFlag(int flag) {
        /**
         * 移除flag
         */
        flags = flags & ~flag;
    }

    /**
     * True when the given bit is on, whatever the other bits hold; if several bits are passed, any
     * one of them suffices.
     */
    private boolean hasFlag(int flag) {
        return (flags & flag) != 0; //判断flags & flag != 0
    }
}
