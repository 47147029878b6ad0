package com.didi.sdk.business.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.didichuxing.foundation.spi.ServiceLoaders;

import java.util.List;

/**
 * Tells the driver something: a toast on screen, spoken through the TTS player that the service
 * loader finds. Priorities are the player's: the higher one interrupts the lower.
 */
public final class ToastServiceProvider {

    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_HIGH = 3;

    private static final ToastServiceProvider INSTANCE = new ToastServiceProvider();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TtsControlApi tts;

    private ToastServiceProvider() {
        tts = ServiceLoaders.load(TtsControlApi.class).get();
    }

    public static ToastServiceProvider getInstance() {
        return INSTANCE;
    }

    /** Shows the text on screen. */
    public void showToast(String text) {
        final Context context = ContextProviderService.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        mainHandler.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    /** Shows the text and speaks it at the given priority; returns the speech task's id. */
    public int showToast(String text, int priority) {
        showToast(text);
        return speak(text, priority);
    }

    public int show(String text, int priority) {
        return showToast(text, priority);
    }

    /** A notice with a logo and details: its text is shown and spoken. */
    public int show(String content, Integer type, Object extra, String logoUrl, String detailInfo) {
        return showToast(content, type != null ? type : PRIORITY_LOW);
    }

    public int speak(String text) {
        return speak(text, PRIORITY_LOW);
    }

    /** Speaks the text; -1 when there is nothing to say or no player. */
    public int speak(String text, int priority) {
        return speak(text, priority, null);
    }

    /** Plays a text, or audio data (bytes, a cached file), at the priority; -1 when there is nothing to play or no player. */
    public int speak(Object data, int priority, TtsControlApi.PlayCallback callback) {
        if (tts == null || data == null || (data instanceof CharSequence && TextUtils.isEmpty((CharSequence) data))) {
            return -1;
        }
        return tts.playWithPriorityAndCallback(data, toPriority(priority), callback);
    }

    /** Speaks a message's text; the message id and statistics go only to the logs. */
    public int speak(String text, int priority, TtsControlApi.PlayCallback callback, String msgId, String statistics) {
        BusinessLogger.getInstance().info("ToastServiceProvider", "speak msg " + msgId + " " + statistics);
        return speak(text, priority, callback);
    }

    public int playTts(String text, int priority) {
        return speak(text, priority);
    }

    public int playTts(String text, int priority, TtsControlApi.PlayCallback callback) {
        return speak(text, priority, callback);
    }

    public int playTts(String text, int priority, TtsControlApi.PlayCallback callback, String msgId, String statistics) {
        return speak(text, priority, callback, msgId, statistics);
    }

    /** Plays a sound from res/raw at the given priority; -1 when there is no player. */
    public int playVoice(int rawRes, int priority) {
        return tts == null ? -1 : tts.playWithPriority(rawRes, toPriority(priority));
    }

    public void playVoice(List<?> items) {
        playVoice(items, 0);
    }

    /** Plays the items (texts, or sounds from res/raw by id) in turn, the whole list once more for each repeat. */
    public void playVoice(List<?> items, int repeat) {
        if (items == null) {
            return;
        }
        for (int i = 0; i <= Math.max(0, repeat); i++) {
            for (Object item : items) {
                speak(item, PRIORITY_HIGH, null);
            }
        }
    }

    /** Stops all speech. */
    public void stopPlaying() {
        if (tts != null) {
            tts.cancelAll();
        }
    }

    public void stopTts(int taskId) {
        cancel(taskId);
    }

    /** Stops the speech task of the id, waiting or playing; other tasks go on. */
    public void cancel(int taskId) {
        if (tts != null) {
            tts.cancelTtsTask(taskId);
        }
    }

    /** Priorities below zero count as the lowest. */
    public int toPriority(int priority) {
        return Math.max(PRIORITY_LOW, priority);
    }
}
