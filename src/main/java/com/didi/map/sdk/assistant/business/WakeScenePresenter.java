/*
 * Abstract base for presenters that run a wake scene: enterScene records the scene and its id and
 * attaches to a host VoiceView, forwarding that view's event callbacks to the subclass's
 * onViewEvent. The host VoiceView is held only weakly and is treated as gone once destroyed, while
 * a separately set WakeSceneView supplies the remaining display time. Subclasses implement
 * onActionResult and onViewEvent and may override getPriority and getFlowName. finish marks the
 * presenter ended and clears the scene, after which getActiveScene returns null.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.business.scene.SceneConfig;
import com.didi.map.sdk.assistant.log.Logger;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.event.VoiceEvent;
import com.didi.map.sdk.assistant.ui.VoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.map.sdk.assistant.ui.WakeSceneView;

import java.lang.ref.WeakReference;

public abstract class WakeScenePresenter {

    private static final String TAG = "WakeScenePresenter";

    protected WakeSceneView wakeView;
    /**
     * Weak so the presenter does not keep the host view alive; getView re-checks it on each call.
     */
    private WeakReference<VoiceView> voiceViewRef;
    protected WakeScene scene;
    private String sceneId;
    /**
     * Set by finish and never reset here, so once true getActiveScene keeps returning null even if
     * enterScene runs again.
     */
    protected boolean ended;


    /**
     * Scene and id are stored before binding, so they are set even when voiceView is null and
     * binding is skipped.
     */
    public void enterScene(@NonNull Context context, @NonNull String sceneId, @NonNull WakeScene wakeScene,
                           SceneConfig.Options sceneOptions, @Nullable final VoiceView voiceView) {
        log("enterScene " + wakeScene);
        this.scene = wakeScene;
        this.sceneId = sceneId;
        bindView(voiceView);
    }

    /**
     * Returns null when no view was bound, when the weak reference has been cleared, or when the
     * view reports it is destroyed.
     */
    protected @Nullable
    VoiceView getView() {
        VoiceView view = null;
        if (voiceViewRef != null) {
            view = voiceViewRef.get();
        }
        if (view != null && view.isDestroyed()) {
            return null;
        }
        return view;
    }


    /**
     * 绑定VoiceView
     *
     * @param voiceView voice view
     */
    void setVoiceView(@Nullable WakeSceneView voiceView) {
        this.wakeView = voiceView;
    }

    /**
     * Gives the WakeSceneView's remaining time only while both a scene and a wake view are set,
     * and -1 otherwise, for example after finish has cleared the scene.
     */
    protected long getRetainTime() {
        if (scene != null && wakeView != null) {
            long hostRemainTime = wakeView.getRemainTime();
            log("getWakeSceneRetainTime hostRemainTime=" + hostRemainTime);
            return hostRemainTime;
        }
        return -1;
    }

    protected WakeScene getScene() {
        return scene;
    }

    protected String getSceneId() {
        return sceneId;
    }

    /**
     * 绑定
     *
     * @param voiceView host view
     */
    void bindView(@Nullable VoiceView voiceView) {
        // A null view leaves any earlier reference and listener in place.
        if (voiceView == null) {
            log("bindDidiVoiceViewPresenter failed for presenter is null");
            return;
        }
        voiceViewRef = new WeakReference<>(voiceView);
        // Installs a listener that forwards only onViewEvent to this presenter; shown, hidden and
        // ready callbacks do nothing.
        voiceView.setViewListener(new VoiceView.ViewListener() {
            @Override
            public void onViewEvent(VoiceEvent event, int viewClickType) {
                WakeScenePresenter.this.onViewEvent(event, viewClickType);
            }

            @Override
            public void onViewShown(VoiceEvent event) {

            }

            @Override
            public void onViewHidden(VoiceEvent event) {

            }

            @Override
            public void onViewReady(VoiceEvent event) {

            }
        });
    }

    public abstract void onActionResult(@NonNull ActionResult result);

    protected abstract void onViewEvent(@NonNull VoiceEvent event, int viewClickType);

    protected void log(String msg) {
        Logger.getInstance().log(TAG, msg);
    }

    /**
     * Default priority 0 and a null flow name; subclasses override these to differ.
     */
    public int getPriority() {
        return 0;
    }

    public String getFlowName() {
        return null;
    }

    /**
     * Leaves sceneId and both view references untouched, so getSceneId and getView still return
     * the old values.
     */
    public void finish() {
        this.ended = true;
        this.scene = null;
    }

    public WakeScene getActiveScene() {
        if (ended) {
            return null;
        }
        return scene;
    }


}
