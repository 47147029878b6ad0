/*
 * Singleton that picks one RoleListener from the SPI ServiceLoaders and forwards role-change
 * events and resets to it. A listener counts only if its getRole returns haitun or driver; if none
 * matches, dispatchRole and reset do nothing. The lookup runs once, when the holder class creates
 * the instance.
 */
package com.didi.map.sdk.assistant.role;

import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.AssistantEvent;
import com.didi.map.sdk.assistant.business.AssistantMessage;

public class RoleController {

    public static final String ROLE_HAITUN = "haitun";
    public static final String ROLE_DRIVER = "driver";

    private RoleListener listener;

    private RoleController() {
        Iterable<RoleListener> listeners = com.didichuxing.foundation.spi.ServiceLoaders.load(RoleListener.class);
        // Only listeners for a known role are accepted; the last one wins.
        for (RoleListener listener : listeners) {
            // TextUtils.equals treats nulls safely, so a listener whose getRole returns null is
            // simply skipped.
            if (listener != null && (TextUtils.equals(ROLE_HAITUN, listener.getRole())
                    || TextUtils.equals(ROLE_DRIVER, listener.getRole()))) {
                this.listener = listener;
            }
        }
    }

    public static RoleController getInstance() {
        return RoleHolder.getInstance();
    }

    /**
     * Delegates synchronously; any exception from the listener reaches the caller.
     */
    public void dispatchRole(AssistantEvent event, AssistantMessage message) {
        if (listener != null) {
            listener.onRoleChanged(event, message);
        }
    }

    public void reset() {
        if (listener != null) {
            listener.reset();
        }
    }


    private static final class RoleHolder {
        private static RoleController delegate = new RoleController();

        public static RoleController getInstance() {
            return delegate;
        }
    }
}
