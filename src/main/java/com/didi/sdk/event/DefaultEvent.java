package com.didi.sdk.event;

import android.os.Bundle;

/**
 * An event named by its action, with a type telling what its data holds, and optional extras.
 */
public class DefaultEvent extends Event {

    public final String action;
    public final int type;
    public final Object data;
    private Bundle extras;

    public DefaultEvent(String action, int type, Object data) {
        this.action = action;
        this.type = type;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setBundle(Bundle bundle) {
        this.extras = bundle;
    }
}
