package com.didi.map.sdk.assistant.orange;

import com.didi.map.sdk.assistant.AppContextHolder;
import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.event.ActionOutcome;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.log.Logger;

import org.greenrobot.eventbus.EventBus;

/** Reports how an action was carried out, and the prompt it ends with, to the assistant. */
public final class OrangeActionHandler {
    private static final String TAG = "OrangeActionHandler";

    private OrangeActionHandler() {
    }

    /** The action is done: it goes on the bus with its result. */
    public static void reportExecResult(ActionExecResult result, ActionResult action, String session) {
        Logger.getInstance().log(TAG, "session=" + session + " status=" + (result != null ? result.exeStatus : -1));
        if (action != null) {
            action.executResult = result;
        }
        EventBus.getDefault().post(new ActionOutcome(action, ActionOutcome.STATE_DONE));
    }

    /** The action ends by saying tts; status is how it was carried out. */
    public static void playTts(ActionResult action, String session, int status, String tts, int keepListen) {
        ActionExecResult result = new ActionExecResult();
        result.exeStatus = status;
        if (action != null) {
            action.keep_listen = keepListen;
            action.keepListenTip = tts;
        }
        reportExecResult(result, action, session);
    }

    /** As playTts, and with exit 1 the assistant closes after saying it. */
    public static void playTtsAndExit(ActionResult action, String session, int status, String tts, int keepListen, int exit) {
        playTts(action, session, status, tts, keepListen);
        Logger.getInstance().log(TAG, "exit=" + exit);
        if (exit == 1) {
            NaviAssistManager.getInstance(AppContextHolder.getAppContext()).stop();
        }
    }
}
