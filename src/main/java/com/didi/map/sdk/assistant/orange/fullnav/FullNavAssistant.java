/*
 * Drives the voice assistant on the full-screen navigation page. The lifecycle hooks keep three
 * pieces of inherited state in step: the initialized, paused and hidden flags; the "navi_page"
 * callback registered with AssistantBusiness; and the wake-word listening. They also keep pointing
 * NaviAssistManager at actionListener. initVoiceAssist must run first, because it builds
 * actionListener, sets initialized and initialises AssistantBusiness. actionListener receives
 * assistant actions, handles some by name, sends the rest to the external actionHandler, and
 * reports each result through OrangeActionHandler with the shared session. navListener passes
 * wakeup, dismiss and follow events from AssistantBusiness on to mCallBack.
 */
package com.didi.map.sdk.assistant.orange.fullnav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.WakeupInfo;
import com.didi.map.sdk.assistant.business.AssistantBusiness;
import com.didi.map.sdk.assistant.business.AssistantTracker;
import com.didi.map.sdk.assistant.business.VoiceAssistCallback;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.nav.ActionResultListener;
import com.didi.map.sdk.assistant.nav.SceneMapper;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.BaseOrange;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.assistant.orange.OrangeActionHandler;
import com.didi.map.sdk.assistant.orange.OrangeCallback;
import com.didi.map.sdk.assistant.orange.PoiItem;
import com.didi.map.sdk.assistant.trace.WakeupTracker;
import com.didi.map.setting.sdk.NaviSettings;
import com.didi.map.setting.sdk.SettingsLoader;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.security.safecollector.SafeCollector;
import com.maprepo.settinguserinfo.UserInfoManager;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * Serves as both the page-level assistant, through BaseOrange, and an OrangeCallback, so the
 * navigation UI can drive it directly.
 */
public class FullNavAssistant extends BaseOrange implements OrangeCallback {
    private static final String TAG = "FullNavOrange";

    /**
     * Passes the context and document name straight to BaseOrange; nothing is set up here until
     * onStart and initVoiceAssist run.
     */
    public FullNavAssistant(Context context, String orangeDocName) {
        super(context, orangeDocName);
    }


    @Override
    public void onStart(final OrangeCallback.ChatListener orangeChatListener) {
        super.onStart(orangeChatListener);
        // Registers before asking for listening content, so any callback that results already
        // finds navListener under "navi_page".
        AssistantBusiness.getInstance().registerCallback("navi_page", navListener);
        // runWhenReady defers the listening-content request until AssistantBusiness reports it is
        // ready, rather than calling it straight away.
        AssistantBusiness.getInstance().runWhenReady(context, new Runnable() {
            @Override
            public void run() {
                NaviAssistManager.getInstance(context).requestListeningContent();
            }
        });
        NaviAssistManager.getInstance(context).setActionExecutor(actionListener);
        // The entry trace is only sent while naviState reports active navigation. A missing
        // location fix is sent as latitude and longitude 0.
        boolean isNaving = naviState != null && naviState.isNavigating();
        if (isNaving) {
            DIDILocation location = DIDILocationManager.getInstance(context.getApplicationContext()).getLastKnownLocation();
            AssistantTracker.trackNaviEnter(UserInfoManager.getInstance().getUserInfo().getDriverId()
                    , location == null ? 0 : location.getLatitude(), location == null ? 0 : location.getLongitude(), SceneMapper.map(sceneName), isNaving, getTraceId());

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until initVoiceAssist has set initialized. Wakeup restarts only when the
        // page is also not hidden and voice is enabled, so a page that is resumed but hidden stays
        // silent.
        if (initialized) {
            paused = false;
            if (!hidden) {
                AssistantBusiness.getInstance().registerCallback("navi_page", navListener);
                if (NaviAssistManager.getInstance(context).isVoiceEnabled(context)) {
                    AssistantBusiness.getInstance().startWakeup(sceneName);
                }
            }
            // The action listener is set again even while hidden, since NaviAssistManager may have
            // been handed another listener while this page was away.
            NaviAssistManager.getInstance(context).setActionExecutor(actionListener);
            // restoreAssistant runs on every initialized resume, whether or not the page is
            // hidden.
            restoreAssistant();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Mirrors onResume with the roles of hidden and paused swapped. It does not call
        // restoreAssistant, so only a resume brings a dismissed assistant back.
        if (initialized) {
            hidden = false;
            if (!paused) {
                AssistantBusiness.getInstance().registerCallback("navi_page", navListener);
                if (NaviAssistManager.getInstance(context).isVoiceEnabled(context)) {
                    AssistantBusiness.getInstance().startWakeup(sceneName);
                }
            }
            NaviAssistManager.getInstance(context).setActionExecutor(actionListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused first means a later onShow will not restart wakeup until onResume clears
        // it. The tag passed to stopWakeup names this caller.
        if (initialized) {
            paused = true;
            AssistantBusiness.getInstance().unregisterCallback("navi_page");
            dismissAssistant();
            AssistantBusiness.getInstance().stopWakeup(context, "FullNavOrange#onPause", "navi_page");
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Same teardown as onPause, but records hidden instead, so the next onShow or onResume
        // decides what comes back.
        if (initialized) {
            hidden = true;
            AssistantBusiness.getInstance().unregisterCallback("navi_page");
            dismissAssistant();
            AssistantBusiness.getInstance().stopWakeup(context, "FullNavOrange#onHide", "navi_page");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing initialized makes later onResume and onShow calls no-ops until initVoiceAssist
        // runs again.
        initialized = false;
        AssistantBusiness.getInstance().unregisterCallback("navi_page");
    }

    @Override
    public String getClientName() {
        // Fixed client name that this page reports to the base assistant.
        return "DolphinClient";
    }

    @Override
    protected String getLogTag() {
        return "FullNavOrange";
    }

    @Override
    protected boolean isAssistantEnabled(Context context) {
        // The assistant is enabled only when the user's settings switch for it is on.
        return SettingsLoader.getInstance(context).isAssistantOpen();
    }

    @Override
    protected void initVoiceAssist(boolean userDebug) {
        super.initVoiceAssist(userDebug);
        // Set before the listener is built, so the lifecycle hooks treat the page as active as
        // soon as this method has run.
        initialized = true;
        actionListener = new ActionResultListener() {
            @Override
            public void onActionResult(ActionResult action) {
                // A null or nameless action cannot be dispatched. It is reported with status 2,
                // the value this listener uses whenever it cannot carry a request out, and the
                // possibly null action is passed along.
                if (action == null || TextUtils.isEmpty(action.action)) {
                    ActionExecResult emptyResult = new ActionExecResult();
                    emptyResult.exeStatus = 2;
                    OrangeActionHandler.reportExecResult(emptyResult,
                            action,
                            AssistantBusiness.getInstance().session);
                    return;
                }
                // Each case that ends in return fully handles its action. Only
                // "navi_end_replace_ignore" without keep_listen, and names not listed here, fall
                // through to the external handler below.
                switch (action.action) {
                    case "ignore":
                    case "exception":
                        handleUnsupportedAction(action);
                        log("ignore|exception|nosupport");
                        return;
                    case "exception_net_unavailable":
                        // Only speaks the action's skip text; no result object is built or
                        // attached for this case.
                        OrangeActionHandler.playTts(action,
                                AssistantBusiness.getInstance().session,
                                3, action.actionSkipTts, 1);
                        return;
                    case "shutdown":
                        OrangeActionHandler.playTtsAndExit(action,
                                AssistantBusiness.getInstance().session,
                                1, action.actionSuccTts, 0, 1);
                        return;
                    case "navi_end_replace_ignore":
                        // With keep_listen equal to 1 the action is just acknowledged with status
                        // 0. Otherwise the break passes it on to actionHandler.
                        if (action.keep_listen == 1) {
                            ActionExecResult ingoreResult = new ActionExecResult();
                            ingoreResult.exeStatus = 0;
                            OrangeActionHandler.reportExecResult(ingoreResult,
                                    action,
                                    AssistantBusiness.getInstance().session);
                            return;
                        }
                        break;
                    case "chat_broadcast":
                        ActionExecResult result = new ActionExecResult();
                        result.exeStatus = 0;
                        // Attaching the result to the action before reporting lets the report
                        // carry it both ways. The empty and keep_listen paths above report without
                        // attaching it.
                        action.executResult = result;
                        OrangeActionHandler.reportExecResult(result,
                                action,
                                AssistantBusiness.getInstance().session);
                        return;
                    case "turn_on_voice_square":
                        ActionExecResult turnOnVoiceSquare = new ActionExecResult();
                        // Needs both the voice-square feature enabled and a non-null context; if
                        // either is missing, status 2 is reported and nothing is opened.
                        if (isVoiceSquareEnabled()) {
                            if (context != null) {
                                turnOnVoiceSquare.exeStatus = 0;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://router/page/speechsquare?from_page=assistant"));
                                // Restricting the intent to this app's own package means only this
                                // app's router can resolve the speech-square link.
                                intent.setPackage(SafeCollector.getPackageName(context));
                                context.startActivity(intent);
                            } else {
                                turnOnVoiceSquare.exeStatus = 2;
                            }
                        } else {
                            turnOnVoiceSquare.exeStatus = 2;
                        }
                        action.executResult = turnOnVoiceSquare;
                        OrangeActionHandler.reportExecResult(turnOnVoiceSquare,
                                action,
                                AssistantBusiness.getInstance().session);
                        return;
                    case "volume_change":
                        // Status starts at 0, and the volume helpers receive the same result
                        // object. An empty or unrecognised type, such as "mute", leaves it at 2
                        // without touching the volume; "up", for example, calls
                        // volumeUp(volumeChange).
                        ActionExecResult volumeChange = new ActionExecResult();
                        volumeChange.exeStatus = 0;
                        String volumeType = action.getVolumeType();
                        if (TextUtils.isEmpty(volumeType)) {
                            volumeChange.exeStatus = 2;
                        } else {
                            switch (volumeType) {
                                case "max":
                                    setVolumeMax(volumeChange);
                                    break;
                                case "min":
                                    setVolumeMin(volumeChange);
                                    break;
                                case "down":
                                    volumeDown(volumeChange);
                                    break;
                                case "up":
                                    volumeUp(volumeChange);
                                    break;
                                default:
                                    volumeChange.exeStatus = 2;
                                    break;
                            }
                        }
                        action.executResult = volumeChange;
                        OrangeActionHandler.reportExecResult(volumeChange,
                                action,
                                AssistantBusiness.getInstance().session);
                        return;
                    case "bright_change":
                        // Same scheme as volume_change, applied to screen brightness: the four
                        // known types go to their helpers, anything else or an empty value reports
                        // 2.
                        ActionExecResult brightChange = new ActionExecResult();
                        brightChange.exeStatus = 0;
                        String brightType = action.getBrightType();
                        if (TextUtils.isEmpty(brightType)) {
                            brightChange.exeStatus = 2;
                        } else {
                            switch (brightType) {
                                case "max":
                                    setBrightnessMax(brightChange);
                                    break;
                                case "min":
                                    setBrightnessMin(brightChange);
                                    break;
                                case "down":
                                    brightnessDown(brightChange);
                                    break;
                                case "up":
                                    brightnessUp(brightChange);
                                    break;
                                default:
                                    brightChange.exeStatus = 2;
                                    break;
                            }
                        }
                        action.executResult = brightChange;
                        OrangeActionHandler.reportExecResult(brightChange,
                                action,
                                AssistantBusiness.getInstance().session);
                        return;
                    case "navi_broadcast_change":
                        ActionExecResult navBroadChange = new ActionExecResult();
                        navBroadChange.exeStatus = 0;
                        String broadcastType = action.getBroadcastType();
                        if (!TextUtils.isEmpty(broadcastType)) {
                            // The current mode is read once and compared before any write.
                            // Example: with mode 0, "part" writes 1 and reports 0; a second "part"
                            // then finds 1 and reports 1 without writing.
                            int oldBroadcastType = NaviSettings.getInstance(context).getBroadcastMode();
                            // "part" selects mode 1, "full" selects mode 0; status 1 means already in that mode
                            switch (broadcastType) {
                                case "part":
                                    if (1 == oldBroadcastType) {
                                        navBroadChange.exeStatus = 1;
                                    } else {
                                        navBroadChange.exeStatus = 0;
                                        NaviSettings.getInstance(context).setBroadcastMode(1);
                                    }
                                    break;
                                case "full":
                                    if (oldBroadcastType == 0) {
                                        navBroadChange.exeStatus = 1;
                                    } else {
                                        navBroadChange.exeStatus = 0;
                                        NaviSettings.getInstance(context).setBroadcastMode(0);
                                    }
                                    break;
                                default:
                                    // Any broadcast type other than "part" or "full" reports 2 and
                                    // leaves the mode unchanged.
                                    navBroadChange.exeStatus = 2;
                            }
                        } else {
                            navBroadChange.exeStatus = 2;
                        }
                        action.executResult = navBroadChange;
                        OrangeActionHandler.reportExecResult(navBroadChange,
                                action,
                                AssistantBusiness.getInstance().session);
                        return;
                }
                // Actions not handled above go to the external handler, if any
                if (actionHandler != null) {
                    // The handler signals that it does not support an action by returning null,
                    // which is then treated like the unsupported cases.
                    ActionExecResult handlerResult = actionHandler.handle(action);
                    if (handlerResult != null) {
                        OrangeActionHandler.reportExecResult(handlerResult,
                                action,
                                AssistantBusiness.getInstance().session);
                    } else {
                        handleUnsupportedAction(action);
                    }
                } else {
                    handleUnsupportedAction(action);
                }

            }
        };
        // Registers again because the listener now exists; onStart may have registered before
        // initialization.
        AssistantBusiness.getInstance().registerCallback("navi_page", navListener);
        // All user fields come from the same UserInfoManager snapshot. Only the id and business id
        // are logged.
        String userNumber = UserInfoManager.getInstance().getUserInfo().getDriverId();
        String phoneNumber = UserInfoManager.getInstance().getUserInfo().getDriverPhone();
        int businesID = UserInfoManager.getInstance().getUserInfo().getBusinessId();
        String accKey = UserInfoManager.getInstance().getUserInfo().getAccKey();
        log("initVoiceAssist userId=" + userNumber + " businessID=" + businesID);

        // The application context is passed so AssistantBusiness does not hold this page's
        // context. The int business id is turned into a string by concatenation, for example 260
        // becomes "260".
        AssistantBusiness.getInstance().init(context.getApplicationContext()
                , userNumber, phoneNumber
                , UserInfoManager.getInstance().getUserInfo().getDriverToken()
                , "" + businesID, accKey
                , actionListener, userDebug);
        // The same listener goes to both AssistantBusiness.init and NaviAssistManager, so actions
        // from either path reach this switch.
        NaviAssistManager.getInstance(context).setActionExecutor(actionListener);
    }

    @Override
    public void onPoiSelected(PoiItem poiItem) {
        // Adds nothing to BaseOrange's selection handling.
        super.onPoiSelected(poiItem);
    }

    /**
     * Start and end POIs, scene changes and the speak and listen hooks below are accepted but
     * ignored on this page.
     */
    @Override
    public void setStartPoi(RpcPoiBaseInfo startPoi) {

    }

    @Override
    public void setEndPoi(RpcPoiBaseInfo endPoi) {

    }

    @Override
    public void onExitScene() {

    }

    @Override
    public void onEnterScene() {

    }

    @Override
    protected void onSpeakStop() {

    }

    @Override
    protected void onListenStart() {

    }

    @Override
    protected void onListenStop() {

    }

    @Override
    protected void onSpeakStart() {

    }

    /**
     * The callback registered under "navi_page". Most methods forward to mCallBack only when it is
     * set, so events that arrive before a callback is attached are dropped.
     */
    private VoiceAssistCallback navListener = new VoiceAssistCallback() {
        @Override
        public String getUserId() {
            return UserInfoManager.getInstance().getUserInfo().getDriverId();
        }

        @Override
        public void onWakeup(final boolean isSameWakeupAndSum, final WakeupInfo bean) {
            // The wakeup is posted to mainHandler so that mCallBack runs on the main thread. The
            // wakeup trace is sent whatever mCallBack returns, but not when mCallBack is null,
            // since that path returns early.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack == null) {
                        log("wakeup return failed,mCallBack is null");
                        return;
                    }
                    boolean result = mCallBack.onWakeup(isSameWakeupAndSum, bean);
                    if (result) {
                        log("wakeup return success");
                    } else {
                        log("wakeup return failed");
                    }
                    WakeupTracker.getInstance().sendWakeup(context, 5, getPageName(), 0, "", null);
                }
            });
        }

        @Override
        public void onWakeupStateChanged(boolean isSameWakeupAndSum) {
            // Unlike onWakeup, this runs on whatever thread AssistantBusiness calls it from.
            if (mCallBack != null) {
                mCallBack.onWakeupStateChanged(isSameWakeupAndSum);
            }
        }

        @Override
        public void onDismiss() {
            if (mCallBack != null) {
                mCallBack.onDismiss();
            }
        }

        @Override
        public String getPageName() {
            // Always reports the mapped name of the fixed "navi_page" scene, not sceneName.
            return SceneMapper.map("navi_page");
        }

        @Override
        public String getPageId() {
            return getCurrentPageId();
        }

        @Override
        public void onFollowOpenChanged(boolean followOpen) {
            if (mCallBack != null) {
                mCallBack.onFollowOpenChanged(followOpen);
            }
        }

        @Override
        public String getSceneId() {
            return "navi_page";
        }

        @Override
        public com.sdk.poibase.model.RpcPoiBaseInfo getCurrentLocation() {
            // Builds a POI carrying only latitude and longitude from the last known fix. It
            // returns null when no fix exists, rather than falling back to 0,0 as onStart does.
            DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (location != null) {
                com.sdk.poibase.model.RpcPoiBaseInfo poi = new com.sdk.poibase.model.RpcPoiBaseInfo();
                poi.lat = location.getLatitude();
                poi.lng = location.getLongitude();
                return poi;
            }
            return null;
        }


        @Override
        public Latlng getLatLng() {
            // Delegates to BaseOrange's current position.
            return getCurrentLatLng();
        }

    };

    /**
     * Gives null when no mCallBack is attached, so getPageId can return null.
     */
    private String getCurrentPageId() {
        if (mCallBack != null) {
            return mCallBack.getPageId();
        }
        return null;
    }
}
