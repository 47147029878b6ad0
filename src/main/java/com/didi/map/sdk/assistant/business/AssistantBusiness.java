package com.didi.map.sdk.assistant.business;

import android.content.Context;

import com.didi.map.sdk.assistant.event.common.MultiTurnFinishEvent;
import com.didi.map.sdk.assistant.nav.ActionResultListener;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.log.Logger;
import com.didi.map.sdk.assistant.ui.WakeScene;

import org.greenrobot.eventbus.Subscribe;

/**
 * The assistant's business side, one for the app: a page initializes it with the driver and the
 * listener that carries out the server's actions; from then on it is enabled and hands each
 * action result to that listener.
 */
public class AssistantBusiness {

    private static final AssistantBusiness INSTANCE = new AssistantBusiness();

    private boolean enabled;
    private ActionResultListener actionListener;
    private boolean keepListening;
    private WakeScenePresenter wakeScenePresenter;
    private VoiceAssistCallback assistCallback;
    private final java.util.Map<String, VoiceAssistCallback> callbacks = new java.util.HashMap<>();
    private final java.util.List<Runnable> pendingTasks = new java.util.ArrayList<>();
    private String wakeupScene;
    /** The id of the running voice session. */
    public String session;

    public static AssistantBusiness getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String userId, String phone, String token, String businessId,
                     String accKey, ActionResultListener listener, boolean debug) {
        this.actionListener = listener;
        this.enabled = true;
        runPendingTasks();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The account turned the assistant on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        runPendingTasks();
    }

    private void runPendingTasks() {
        if (!enabled || pendingTasks.isEmpty()) {
            return;
        }
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        for (Runnable task : pendingTasks) {
            handler.post(task);
        }
        pendingTasks.clear();
    }

    /** A multi-turn dialogue has ended: the assistant stops listening on. */
    @Subscribe
    public void onMultiTurnFinishEvent(MultiTurnFinishEvent event) {
        keepListening = false;
    }

    /** Whether the assistant runs; a voice session is active only once it is enabled. */
    public boolean isAssistantActive(boolean checkShowing) {
        return enabled;
    }

    public boolean isVoiceAssistant() {
        return enabled;
    }

    /** Whether the last action asked the assistant to go on listening (keep_listen 1). */
    public boolean isKeepListening() {
        return keepListening;
    }

    public WakeScenePresenter getWakeScenePresenter() {
        return wakeScenePresenter;
    }

    /** The scene of the active wake presenter, if any. */
    public WakeScene getWakeScene() {
        return wakeScenePresenter != null ? wakeScenePresenter.getActiveScene() : null;
    }

    public VoiceAssistCallback getAssistCallback() {
        return assistCallback;
    }

    /** The page of that scene now gets the assistant's callbacks. */
    public void registerCallback(String sceneId, VoiceAssistCallback callback) {
        callbacks.put(sceneId, callback);
        assistCallback = callback;
    }

    public void unregisterCallback(String sceneId) {
        VoiceAssistCallback removed = callbacks.remove(sceneId);
        if (removed == assistCallback) {
            assistCallback = null;
        }
    }

    /** Runs the task once the assistant is enabled, on the main thread. */
    public void runWhenReady(Context context, Runnable task) {
        if (enabled) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
        } else {
            pendingTasks.add(task);
        }
    }

    /** Wake-up listens on that scene. */
    public void startWakeup(String sceneName) {
        wakeupScene = sceneName;
        Logger.getInstance().log("AssistantBusiness", "startWakeup " + sceneName);
    }

    /** Wake-up stops, if it listens on that scene. */
    public void stopWakeup(Context context, String caller, String sceneName) {
        if (sceneName != null && sceneName.equals(wakeupScene)) {
            wakeupScene = null;
        }
        Logger.getInstance().log("AssistantBusiness", "stopWakeup by " + caller);
    }

    public void showTip(String tip, boolean isNow) {
        Logger.getInstance().log("AssistantBusiness", "showTip " + tip);
    }

    public void handleActionResult(ActionResult result) {
        keepListening = result != null && result.keep_listen == 1;
        if (actionListener != null) {
            actionListener.onActionResult(result);
        }
    }
}
