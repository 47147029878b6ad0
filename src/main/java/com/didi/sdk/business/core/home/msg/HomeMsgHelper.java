/*
 * Receives pushed home messages, stores them and starts their voice playback and forced-offline
 * handling, and offers static helpers for saving, loading and opening stored messages. A received
 * message is prepared, then checkDisappear decides whether it replaces an earlier message, and its
 * HandleCallback result tells storeHomeMsg whether to skip storage. Disappear handling runs on a
 * sequential scheduler, insertion may be delayed, and dispatch (speech or audio, then offline
 * handling) is posted to the main thread. Persistent state lives in the HHHomeMsgDb singleton and
 * in the account, session and online-state services.
 */
package com.didi.sdk.business.core.home.msg;

import android.content.Context;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.serving.ServingConfig;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerFacade;
import com.didi.sdk.tools.utils.AppUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.List;

import org.json.JSONObject;

public class HomeMsgHelper {
    private static final String TAG = "HHHomeMsgHelper -> ";

    public interface ValueCallback<T> {
        void accept(T value);
    }

    /**
     * The flag tells storeHomeMsg what to do: true makes it skip both insertion and dispatch,
     * false lets the message through.
     */
    private interface HandleCallback {
        void onHandle(boolean isNeedFlowControl);
    }

    /**
     * A null message is logged and dropped. prepare() is called before any field is read or
     * logged.
     */
    public static void handleHomeMsgReceived(final HHHomeMsg hhHomeMsg) {
        if (hhHomeMsg == null) {
            BusinessLogger.getInstance().log(TAG + "Cancel handlerHomeMsgReceived. (msg is null)");
            return;
        }

        hhHomeMsg.prepare();

        // For this one message type the push time is overwritten with the server time from the
        // account's time info.
        if (hhHomeMsg.mMsgType == 0xfffffc19) {
            hhHomeMsg.mPushTimeInSeconds = AccountManager.getInstance().getTimeInfo().getServerTime();
        }
        BusinessLogger.getInstance().log(TAG + "handlerHomeMsgReceived: " + hhHomeMsg.mMsgId + ", " + hhHomeMsg.mMsgType + ", " + hhHomeMsg.mMsgSubType + ", " + hhHomeMsg);

        // The store step runs inside the callback. It runs on the calling thread when there is no
        // disappear strategy, and later on the sequential scheduler otherwise.
        checkDisappear(hhHomeMsg, (isNeedFlowControl) -> {
            storeHomeMsg(hhHomeMsg, isNeedFlowControl);
        });
    }

    /**
     * When flow control is requested, nothing is stored or dispatched. Otherwise the message is
     * inserted and then dispatched on the main thread.
     */
    private static void storeHomeMsg(final HHHomeMsg msg, boolean isNeedFlowControl) {
        if (!isNeedFlowControl) {
            // permission prompt messages are stored after a short delay
            if(!"kfdriver_location_permission_home_msg".equals(msg.mSource)
                    && !"hh_home_float_permission_home_msg".equals(msg.mSource)){
                HHHomeMsgDb.getInstance().insert(msg);
            }else{
                // Only the insertion waits 500 ms. Dispatch below is posted at once, so for these
                // two sources playback can start before the row is written.
                Schedulers.scheduleWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        HHHomeMsgDb.getInstance().insert(msg);
                    }
                }, 500);
            }
            Schedulers.executeOnMainThread(()->{
                dispatchMsg(msg);
            });
        }
    }

    /**
     * Speech or audio comes first. Offline handling follows only when isOfflineMsg() is true, and
     * it may change the online state.
     */
    private static void dispatchMsg(final HHHomeMsg msg) {
        speakOrPlay(msg);
        if (msg.isOfflineMsg()) {
            handleOfflineMsg(msg);
        }
    }

    /**
     * With no strategy or an empty disappear id, false goes straight to the callback on the
     * calling thread. Otherwise type 1 messages report a disappear event, and the database work is
     * queued on the sequential scheduler so it runs in order with other queued work.
     */
    private static void checkDisappear(HHHomeMsg msg, HandleCallback callback) {
        final HHHomeMsg.DisappearStrategy disappearStrategy = msg.mDisappearStrategy;
        if (null == disappearStrategy || TextUtil.isEmpty(disappearStrategy.mDisappearMsgId)) {
            callback.onHandle(false);
            return;
        }
        
        if (msg.mMsgType == 1) {
            HHHomeOmegaUtil.hh_msg_disappear("homeV2",msg.mStatisticsContent);
        }

        Schedulers.executeSequencely(() -> {
            handleMsgDisappear(disappearStrategy, msg, callback);
        });
    }

    /**
     * Looks up the earlier message named by the strategy. Type 1 updates the incoming message's
     * own row. Type 2 sets the earlier message's mCouldCancel to 2 and saves it. Other types
     * change nothing. The callback gets true whether or not the earlier message was found.
     */
    private static void handleMsgDisappear(HHHomeMsg.DisappearStrategy disappearStrategy, HHHomeMsg msg, HandleCallback callback) {
        final HHHomeMsg disappearMsg = HHHomeMsgDb.findByMsgId(disappearStrategy.mDisappearMsgId);
        if (null != disappearMsg) {
            switch (disappearStrategy.mDisappearType) {
                case 1:
                    HHHomeMsgDb.getInstance().update(msg);
                    break;
                case 2:
                    disappearMsg.mCouldCancel = 2;
                    HHHomeMsgDb.getInstance().update(disappearMsg);
                    break;
                default:
                    break;
            }

            BusinessLogger.getInstance().log(TAG, "handleMsgDisappear msgId = " + msg.mMsgId);
        }
        callback.onHandle(true);
    }

    /**
     * Each guard returns silently. The user must be logged in, the message must be showable and
     * unexpired, the app package installed, voice enabled and the message speakable. Playback then
     * also needs the driver online or the package available.
     */
    private static void speakOrPlay(HHHomeMsg msg) {
        if (!UserSession.getInstance().getLoginInfo().isLogin()) {
            return;
        }

        if (!msg.isNeedShow() || msg.isExpired() || !AppUtils.AppInfo.isPackageInstalled(ContextProviderService.getInstance().getPackageName())) {
            return;
        }

        // Only speakable messages pass, and none with voice disabled.
        if (!ServingConfig.getInstance().isVoiceEnabled() || !msg.isSpeakable()) {
            return;
        }

        if (OnlineStateBusinessService.getInstance().isOnline() || AppUtils.AppInfo.isPackageAvailable(ContextProviderService.getInstance().getPackageName())) {

            int msgTypeCode = getMsgTypeCode(msg);
            // A voice URL is played as local audio. Otherwise the TTS text is spoken, falling back
            // to the display text when the TTS text is empty.
            if (msg.hasVoiceUrl()) {
                AudioPlayerFacade.getInstance().playLocal(msg.mMsgId, msg.mVoiceUrl, msgTypeCode, msg.mStatisticsContent);
             } else {
                String content = msg.mTtsText;
                if (TextUtil.isEmpty(content)) {
                    content = msg.mText;
                }
                ToastServiceProvider.getInstance().speak(content, msgTypeCode, null, msg.mMsgId,msg.mStatisticsContent);
            }
        }
    }

    /**
     * mExtendValue is parsed as JSON. The state changes only when driver_force_offline is 1 while
     * online; the new state comes from event_type, which defaults to 0. Malformed JSON is caught
     * and leaves the state unchanged.
     */
    private static void handleOfflineMsg(HHHomeMsg msg) {
        if (TextUtil.isEmpty(msg.mExtendValue)) {
            return;
        }
        try {
            JSONObject extendValueObject = new JSONObject(msg.mExtendValue);
            int isDriverForceOffline = extendValueObject.optInt("driver_force_offline", 0);
            if (isDriverForceOffline == 1 && OnlineStateBusinessService.getInstance().isOnline()) {
                BusinessLogger.getInstance().log(TAG + "endOff by block msg.");
                OnlineStateBusinessService.getInstance().setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.fromCode(extendValueObject.optInt("event_type", 0)));
            }
        } catch (Exception e){}
    }

    /**
     * Maps a message to the type code given to the audio and speech players. Type 0 gives 4 if
     * speakable and 1 if not, type 1 gives 4, type 2 gives 3, and null or any other type gives 1.
     */
    public static int getMsgTypeCode(HHHomeMsg msg) {
        if (null == msg) {
            return 1;
        }

        switch (msg.mMsgType) {
            case 0:
                return msg.isSpeakable() ? 4 : 1;
            case 1:
                return 4;
            case 2:
                return 3;
            default:
                return 1;
        }
    }
    /**
     * Updates the row with the message's toDbMsg() form. A null message is ignored.
     */
    public static void saveMsg(HHHomeMsg msgDb) {
        if (msgDb != null) {
            HHHomeMsgDb.getInstance().update(msgDb.toDbMsg());
        }
    }

    /**
     * A null or empty list does nothing, and entries already saved are skipped. Entries must not
     * be null, since isSaved() is called on each one.
     */
    public static void saveMsgList(List<HHHomeMsg> msgDbList) {
        if (msgDbList != null && !msgDbList.isEmpty()) {
            for (final HHHomeMsg msgDb : msgDbList) {
                if (msgDb.isSaved()) {
                    continue;
                }
                saveMsg(msgDb);
            }
        }
    }

    public static List<HHHomeMsg> loadAllMsgs() {
        return HHHomeMsgDb.getBlockMsgs();
    }

    /**
     * Returns null rather than an empty list when the user is logged out, so callers must handle
     * null.
     */
    public static List<HHHomeMsg> loadUnReadMsgBoxMsgs() {
        return UserSession.getInstance().getLoginInfo().isLogin() ? HHHomeMsgDb.getUnReadMsgBoxMsgs() : null;
    }

    /**
     * A logged-out user always gets 0.
     */
    public static int getUnReadMsgBoxMsgCount() {
        return UserSession.getInstance().getLoginInfo().isLogin() ? HHHomeMsgDb.getUnReadMsgBoxMsgCount() : 0;
    }

    /**
     * The click handler receives position unchanged.
     */
    public static void showMsg(Context context, HHHomeMsg msg, int position) {
        HomeMsgJumper.handleMsgClick(context, msg, position);
    }
}
