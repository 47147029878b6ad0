/*
 * A lazily created singleton, built through a holder class, whose init methods do nothing and
 * whose getters each return an empty string.
 */
package com.didi.security.uuid.core;

import android.content.Context;

/**
 * uuid 相关功能的单例入口，各方法均为空实现
 */
public class UuidManager {

    /**
     * Public constant; nothing in this class reads it.
     */
    public static final String WAF_BLOCK_ID = "pub_tech_native_waf_block_501_bt";

    public static UuidManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Deprecated
    public synchronized void init() {
        // noop
    }

    public synchronized void init(Context context) {
        // noop

    }


    public String getUuid() {
        // noop
        return "";
    }

    public String getSessionId() {
        // noop
        return "";
    }

    @Deprecated
    public String getUuidLegacy() {
        // noop
        return "";
    }

    /**
     * The holder class is loaded on the first getInstance call, so INSTANCE is created then, and
     * the class loader makes that safe across threads.
     */
    private static class SingletonHolder {
        private static final UuidManager INSTANCE = new UuidManager();
    }
}
