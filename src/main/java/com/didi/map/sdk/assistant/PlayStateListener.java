package com.didi.map.sdk.assistant;

/**
 * Receives playback state changes of a broadcast, plus visibility changes of the view that hosts
 * it.
 */
public interface PlayStateListener {

    /**
     * 开始播报
     */
    void onStart();

    /**
     * 播报ready
     */
    void onReady();

    /**
     * 可见情况变化
     *
     * @param visible 是否可见
     */
    void onVisibilityChanged(boolean visible);

    /**
     * 播报结束
     */
    void onStop();

    /**
     * 播报resume
     */
    void onResume();

    /**
     * 播报暂停
     */
    void onPause();

    /**
     * 播报空闲
     */
    void onIdle();

    /**
     * 播报准备
     */
    void onPrepared();

    /**
     * No doc is given for onEnd; it is a separate callback from onStop.
     */
    void onEnd();
}
