package com.didi.map.sdk.assistant.orange;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.business.AssistantBusiness;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.nav.ActionResultListener;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.log.Logger;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * A page's voice assistant: started with the page's chat listener, it joins the account events,
 * initializes the assistant when the driver keeps it on, and carries out the device actions
 * (volume, brightness) that the server's answers ask for.
 */
public abstract class BaseOrange extends AccountEventSubscriber implements OrangeCallback {
    private static final int BRIGHTNESS_MAX = 255;
    private static final int BRIGHTNESS_STEP = 51;

    /** Whether the page is navigating. */
    public interface NaviState {
        boolean isNavigating();
    }

    /** Carries out the actions the assistant itself does not know. */
    public interface ActionHandler {
        ActionExecResult handle(ActionResult action);
    }

    protected final Context context;
    protected final String sceneName;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected NaviState naviState;
    protected ActionHandler actionHandler;
    protected ActionResultListener actionListener;
    protected OrangeCallback.ChatListener mCallBack;
    protected boolean initialized;
    protected boolean paused;
    protected boolean hidden;
    private String traceId;

    public BaseOrange(Context context, String orangeDocName) {
        this.context = context;
        this.sceneName = orangeDocName;
    }

    @Override
    public void onStart(OrangeCallback.ChatListener chatListener) {
        mCallBack = chatListener;
        traceId = UUID.randomUUID().toString();
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        if (isAssistantEnabled(context)) {
            initVoiceAssist(false);
        }
    }

    public void onResume() {
    }

    public void onShow() {
    }

    public void onPause() {
    }

    public void onHide() {
    }

    @Override
    public void onDestroy() {
        mCallBack = null;
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    public abstract String getClientName();

    protected abstract String getLogTag();

    protected abstract boolean isAssistantEnabled(Context context);

    protected void initVoiceAssist(boolean userDebug) {
        log("initVoiceAssist debug=" + userDebug);
    }

    public void onPoiSelected(PoiItem poiItem) {
        log("onPoiSelected");
    }

    public abstract void setStartPoi(RpcPoiBaseInfo startPoi);

    public abstract void setEndPoi(RpcPoiBaseInfo endPoi);

    public abstract void onExitScene();

    public abstract void onEnterScene();

    protected abstract void onSpeakStart();

    protected abstract void onSpeakStop();

    protected abstract void onListenStart();

    protected abstract void onListenStop();

    protected String getTraceId() {
        return traceId;
    }

    protected void log(String message) {
        Logger.getInstance().log(getLogTag(), message);
    }

    /** The assistant goes to the background while the page is away. */
    protected void dismissAssistant() {
        NaviAssistManager.getInstance(context).pause();
    }

    /** The assistant's recorder runs again when the page is back. */
    protected void restoreAssistant() {
        NaviAssistManager.getInstance(context).resumeRecorder();
    }

    /** An action this page cannot carry out is reported as failed. */
    protected void handleUnsupportedAction(ActionResult action) {
        ActionExecResult result = new ActionExecResult();
        result.exeStatus = 2;
        OrangeActionHandler.reportExecResult(result, action, AssistantBusiness.getInstance().session);
    }

    protected boolean isVoiceSquareEnabled() {
        return ApolloSdk.getToggle("map_navi_voice_square").allow();
    }

    /** The driver's last known position, or null. */
    protected Latlng getCurrentLatLng() {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (location == null) {
            return null;
        }
        Latlng latlng = new Latlng();
        latlng.lat = location.getLatitude();
        latlng.lng = location.getLongitude();
        return latlng;
    }

    protected void setVolumeMax(ActionExecResult result) {
        AudioManager audio = audioManager();
        setVolume(result, audio, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    protected void setVolumeMin(ActionExecResult result) {
        setVolume(result, audioManager(), 0);
    }

    protected void volumeUp(ActionExecResult result) {
        AudioManager audio = audioManager();
        setVolume(result, audio, Math.min(audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 1,
                audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
    }

    protected void volumeDown(ActionExecResult result) {
        AudioManager audio = audioManager();
        setVolume(result, audio, Math.max(audio.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0));
    }

    protected void setBrightnessMax(ActionExecResult result) {
        setBrightness(result, BRIGHTNESS_MAX);
    }

    protected void setBrightnessMin(ActionExecResult result) {
        setBrightness(result, 0);
    }

    protected void brightnessUp(ActionExecResult result) {
        setBrightness(result, Math.min(getBrightness() + BRIGHTNESS_STEP, BRIGHTNESS_MAX));
    }

    protected void brightnessDown(ActionExecResult result) {
        setBrightness(result, Math.max(getBrightness() - BRIGHTNESS_STEP, 0));
    }

    private AudioManager audioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Status 1 when the volume is already there. */
    private void setVolume(ActionExecResult result, AudioManager audio, int volume) {
        if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) == volume) {
            result.exeStatus = 1;
            return;
        }
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    private int getBrightness() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_MAX / 2);
    }

    /** Status 1 when the brightness is already there, 2 when the app may not change it. */
    private void setBrightness(ActionExecResult result, int brightness) {
        if (getBrightness() == brightness) {
            result.exeStatus = 1;
            return;
        }
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            result.exeStatus = 2;
        }
    }
}
