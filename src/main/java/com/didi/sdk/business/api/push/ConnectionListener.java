package com.didi.sdk.business.api.push;

/** Told when the push connection comes up or goes down. */
public interface ConnectionListener {
    void onConnectionChanged(boolean connected);
}
