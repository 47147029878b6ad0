package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.foundation.tools.BroadcastUtil;

/**
 * The web bridge of the start-trip intercept page. The page's result reaches native code as the local
 * broadcast "action_common_interrupt_result_callback1" (extras params_scene, params_oid, params_msg);
 * native code answers with {@link #sendRunSuccessBroadcast}.
 */
public final class BusinessModule {

    /** the local broadcast that carries native code's answer to the page. */
    public static final String ACTION_RUN_RESULT = "action_common_interrupt_run_result";

    private BusinessModule() {
    }

    public interface InterruptCallback {
        void onInterruptResult(int scene, String orderId, String msg);
    }

    public static void sendRunSuccessBroadcast(boolean success, String msg) {
        BroadcastUtil.sendLocalBroadcast(ACTION_RUN_RESULT,
                intent -> intent.putExtra("params_success", success).putExtra("params_msg", msg));
    }
}
