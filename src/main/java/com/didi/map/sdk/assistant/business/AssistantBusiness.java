package com.didi.map.sdk.assistant.business;

import android.content.Context;

import com.didi.map.sdk.assistant.nav.ActionResultListener;
import com.didi.map.sdk.assistant.net.action.ActionResult;

/**
 * The assistant's business side, one for the app: a page initializes it with the driver and the
 * listener that carries out the server's actions; from then on it is enabled and hands each
 * action result to that listener.
 */
public class AssistantBusiness {

    private static final AssistantBusiness INSTANCE = new AssistantBusiness();

    private boolean enabled;
    private ActionResultListener actionListener;

    public static AssistantBusiness getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String userId, String phone, String token, String businessId,
                     String accKey, ActionResultListener listener, boolean debug) {
        this.actionListener = listener;
        this.enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void handleActionResult(ActionResult result) {
        if (actionListener != null) {
            actionListener.onActionResult(result);
        }
    }
}
