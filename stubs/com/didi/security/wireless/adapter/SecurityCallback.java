package com.didi.security.wireless.adapter;

/**
 * Stand-in for the wireless security SDK's host callback: who the user is, and the init result.
 */
public interface SecurityCallback {
    String getUid();

    String getPhone();

    String getTicket();

    void onInit(int code);
}
