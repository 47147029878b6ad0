package com.didi.map.sdk.assistant;

/**
 * Receives results, progress and errors for one assistant request.
 */
public interface AssistantCallback {
    /**
     * 结果回调
     */
    void onResult(String input, String output);

    /**
     * 进度回调
     */
    void onProgress(long current, long total);

    /**
     * 错误回调
     * @param exc 异常
     * @param error 错误码
     */
    void onError(Exception exc, int error);
}
