/*
 * Decides whether each incoming home-screen message is stored, voiced and acted on, and gives read
 * and delete access to stored messages. handleHomeMsgReceived prepares the message and passes it
 * to checkDisappear. If the message has no disappear target, storeMsg runs at once with false.
 * Otherwise the strategy is first applied to an earlier stored message on the sequential
 * scheduler, and the callback then reports true, which stops storage. A stored message is inserted
 * into HHHomeMsgDb, and on the main thread playVoice runs and forced offline is checked.
 */
package com.didi.sdk.business.core.msg.helper;

import android.content.Context;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.serving.ServingConfig;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.business.core.msg.api.MsgCenter;
import com.didi.sdk.business.core.msg.api.MsgTTSInterceptorServiceProvider;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.sdk.IBusinessFunction;
import com.didi.sdk.business.core.msg.msgbox.action.HomeMsgActions;
import com.didi.sdk.business.core.msg.util.HHMsgOmegaUtil;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息工具类
 */
public class MsgHelper {

    private static final String LOG_TAG = "MsgHelper -> ";
    private static final String EVENT_TYPE = "event_type";
    /**
     * 强制下线协议字段名
     */
    private static final String DRIVER_FORCE_OFFLINE = "driver_force_offline";

    /**
     * 处理收到的首页消息
     *
     * @param msg 消息体对象
     */
    public static void handleHomeMsgReceived(final HomeMsg msg) {
        if (msg == null) {
            BusinessLogger.getInstance().log(LOG_TAG + "Cancel handlerHomeMsgReceived. (msg is null)");
            return;
        }

        // prepare runs before any field of the message is read below.
        msg.prepare();

        // msgType 为 -999 时，以时间管理器的当前时间作为推送时间
        if (msg.mMsgType == -999) {
            msg.mPushTimeInSeconds = AccountManager.getInstance().getTimeInfo().getServerTime();
        }

        BusinessLogger.getInstance().log(LOG_TAG + "handlerHomeMsgReceived: "
                + msg.mMsgId + ", "
                + msg.mMsgType + ", "
                + msg.mMsgSubType + ", "
                + msg);

        // 先处理消失策略，未处理时再存储消息
        checkDisappear(msg, isExist -> storeMsg(msg, isExist));
    }

    /**
     * 异步存储消息
     *
     * @param msg     消息Bean
     * @param isExist 消息状态
     */
    private static void storeMsg(final HomeMsg msg, boolean isExist) {
        // isExist is true whenever the message carried a disappear target id, even if no earlier
        // message matched, so such messages are neither stored nor voiced.
        if (!isExist) {
            // 权限提示类消息延后 500ms 插入
            if ("kfdriver_location_permission_home_msg".equals(msg.mSource) || "hh_home_float_permission_home_msg".equals(msg.mSource)) {
                Schedulers.scheduleWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        HHHomeMsgDb.getInstance().insert(msg);
                    }
                }, 500L);
            } else {
                HHHomeMsgDb.getInstance().insert(msg);
            }

            // For the two permission sources, the side effects are queued without waiting for the
            // 500 ms delayed insert.
            Schedulers.executeOnMainThread(() -> handleMsgSideEffects(msg));
        }
    }

    /**
     * 播放消息语音并处理强制下线
     *
     * @param msg 消息体对象
     */
    private static void handleMsgSideEffects(HomeMsg msg) {
        playVoice(msg);
        // Forced-offline handling runs only for messages that isOfflineMsg accepts, and only after
        // the voice attempt.
        if (msg.isOfflineMsg()) {
            handleForceOffline(msg);
        }
    }

    /**
     * With no strategy or an empty target id, the callback is called synchronously with false.
     * Otherwise it is called later from the sequential scheduler with true.
     */
    private static void checkDisappear(final HomeMsg msg, final HandleCallback callback) {
        HomeMsg.DisappearStrategy strategy = msg.mDisappearStrategy;
        if (strategy == null || TextUtil.isEmpty(strategy.mDisappearMsgId)) {
            callback.onHandle(false);
        } else {
            // Only type 1 messages that carry a strategy record a statistics event here, before
            // the scheduled work.
            if (msg.mMsgType == 1) {
                HHMsgOmegaUtil.hh_msg_item_sw("homeV2", msg.mStatisticsContent);
            }
            Schedulers.executeSequencely(() -> handleDisappearStrategy(strategy, msg, callback));
        }
    }

    private static void handleDisappearStrategy(HomeMsg.DisappearStrategy strategy, HomeMsg msg, HandleCallback callback) {
        // Disappear types other than 1 and 2 leave the target unchanged but still log.
        HHHomeMsg targetMsg = HHHomeMsgDb.findByMsgId(strategy.mDisappearMsgId);
        if (targetMsg != null) {
            switch (strategy.mDisappearType) {
                // Type 1 deletes the target.
                case 1:
                    HHHomeMsgDb.getInstance().delete(targetMsg);
                    break;
                case 2:
                    // Type 2 keeps the row, sets mCouldCancel to 2 and persists it with update.
                    targetMsg.mCouldCancel = 2;
                    HHHomeMsgDb.getInstance().update(targetMsg);
                    break;
            }
            BusinessLogger.getInstance().log(LOG_TAG, "handleMsgDisappear msgId = " + msg.mMsgId);
        }
        // true is reported whether or not the target existed.
        callback.onHandle(true);
    }

    private static void playVoice(HomeMsg msg) {

        // The voice setting is consulted only when a business function is registered. With none,
        // the checks below continue, but neither playback branch does anything.
        IBusinessFunction callback = MsgCenter.getInstance().getBusinessFunction();
        if (callback != null
                && !ServingConfig.getInstance().isVoiceEnabled()) {
            return;
        }

        // do NOT play non-playable and expired messages
        if (!msg.isNeedShow() || msg.isExpired()) return;

        // The interceptor is loaded through ServiceLoaders on every call. A true result skips both
        // audio and notification.
        boolean isSkipPlayMsg = ServiceLoaders.load(MsgTTSInterceptorServiceProvider.class).get()
                .getITTSInterceptor().isIntercepted(msg.isSpeakable());
        if (isSkipPlayMsg) {
            return;
        }

        // For example, a speakable type 0 message gets priority 4 and a type 2 message gets 3.
        int priority = getPriority(msg);

        // Play msg
        if (msg.hasVoiceUrl()) {
            if (callback != null) {
                callback.playAudio(msg.mMsgId, msg.mVoiceUrl, priority, msg.mStatisticsContent);
            }
        } else {
            // Falls back to the display text when the TTS text is empty.
            String text = TextUtil.isEmpty(msg.mTtsText) ? msg.mText : msg.mTtsText;
            if (callback != null) {
                callback.showNotification(text, priority, msg.mMsgId, msg.mStatisticsContent);
            }
        }
    }

    /**
     * mExtendValue must hold a JSON object, and parse errors are swallowed. For example,
     * {"driver_force_offline":1} with an online callback passes the whole object to
     * onOnlineStateChanged, while 0 or a missing key does nothing.
     */
    private static void handleForceOffline(HomeMsg msg) {
        if (TextUtil.isEmpty(msg.mExtendValue)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(msg.mExtendValue);
            IBusinessFunction callback = MsgCenter.getInstance().getBusinessFunction();
            if (json.optInt(DRIVER_FORCE_OFFLINE, 0) == 1
                    && callback != null
                    && callback.isOnline()) {
                BusinessLogger.getInstance().log(LOG_TAG + "endOff by block msg.");
                callback.onOnlineStateChanged(json);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 获取消息优先级
     *
     * @param msg 消息体对象
     * @return 优先级
     */
    public static int getPriority(HomeMsg msg) {
        // Null messages and types other than 0, 1 and 2 keep the default of 1.
        int priority = 1;
        if (msg == null) {
            return priority;
        }
        switch (msg.mMsgType) {
            case 0:
                priority = msg.isSpeakable() ? 4 : 1;
                break;
            case 1:
                priority = 4;
                break;
            case 2:
                priority = 3;
                break;
        }
        return priority;
    }

    /**
     * 移除消息
     *
     * @param msg 消息Bean
     */
    public static void removeMsg(HomeMsg msg) {
        if (msg != null) {
            HHHomeMsgDb.getInstance().delete(msg);
        }
    }

    /**
     * 删除未锁定的消息
     *
     * @param msgs 消息列表
     */
    public static void deleteMsgs(List<HomeMsg> msgs) {
        if (msgs != null && !msgs.isEmpty()) {
            for (HomeMsg msg : msgs) {
                // Only messages whose mCouldCancel is non-zero are removed. The list elements must
                // be non-null.
                if (msg.mCouldCancel != 0) {
                    removeMsg(msg);
                }
            }
        }
    }

    /**
     * 查询消息列表
     *
     * @return list
     */
    public static List<HHHomeMsg> getHomeMsgs() {
        // Accessibility is only logged here, and block messages are returned without being gated
        // on it.
        BusinessLogger.getInstance().log(LOG_TAG, "isAccessible: "
                + UserSession.getInstance().getAccount().isAccessible());
        return HHHomeMsgDb.getBlockMsgs();
    }

    public static List<HHHomeMsg> getAccessibleHomeMsgs() {
        // Returns null rather than an empty list when the account is not accessible, so callers
        // must check for null.
        if (UserSession.getInstance().getAccount().isAccessible()) {
            return HHHomeMsgDb.getRecentMsgs();
        }
        return null;
    }

    /**
     * 查询消息数量
     *
     * @return int 消息数量
     */
    public static int getMsgsCount() {
        // An inaccessible account reports 0 without querying the database.
        if (UserSession.getInstance().getAccount().isAccessible()) {
            return HHHomeMsgDb.getUnReadMsgBoxMsgCount();
        } else {
            return 0;
        }
    }

    /**
     * 交由消息盒子处理该消息
     */
    public static void showMsgBox(Context context, HomeMsg msg, int position) {
        HomeMsgActions.onMsgClick(context, msg, position);
    }

    public interface Consumer<T> {
        void accept(T t);
    }

    /**
     * true means a disappear strategy was handled and the message must not be stored.
     */
    private interface HandleCallback {
        void onHandle(boolean isExist);
    }
}
