package com.didi.sdk.business.api;

/**
 * Speech: the text-to-speech player that the service loader finds (the app's TtsPlayer). Each
 * play returns the id of its task.
 */
public interface TtsControlApi {

    int play(Object obj);

    int playWithPriority(Object obj, int priority);

    int playWithCallback(Object obj, PlayCallback cb);

    int playWithPriorityAndCallback(Object obj, int priority, PlayCallback cb);

    int playWithOptions(Object obj, int priority, PlayCallback playCallback, String audioSourceType, String voiceLanguage);

    int playWithOptionsPlain(Object obj, int priority, PlayCallback playCallback, String audioSourceType, String voiceLanguage);

    int playWithOptionsAlt(Object obj, int priority, PlayCallback playCallback, String voiceLanguage, String region);

    void setVolume(int volume);

    /** Plays audio bytes for a message (its id and extra info go with the task); returns the task's id. */
    int playTts(byte[] data, @Priority int priority, TtsCallback callback, String msgId, String extInfo);

    /** Cancels the task of the id, waiting or playing. */
    void cancelTtsTask(int id);

    void cancelAll();

    void release();

    void addListener(TtsDataListener listener);

    void removeListener(TtsDataListener listener);

    /** A play priority: 0 manual, 1 push message, 2 navigation, 3 order, 4 urgent push message. */
    @interface Priority {
    }

    /** Hears how one task ended: played through, failed, paused or stopped. */
    interface TtsCallback {
        void onFinish(int id);

        void onError(int id);

        void onPause(int id);

        void onStop(int id);
    }

    /**
     * Hears one task: started, stopped, failed, and its status.
     */
    interface PlayCallback {
        void onStart(int id);

        void onStop(int id);

        void onFailure(int id);

        default void onStatus(int id) {
        }
    }

    /**
     * Hears the audio of every task.
     */
    interface TtsDataListener {
        void onData(int id, byte[] data, int size);

        void onStatus(int id);

        void onComplete(int id);

        void onCancel(int id);

        void onProgress(int id);

        void onError(int id);
    }
}
