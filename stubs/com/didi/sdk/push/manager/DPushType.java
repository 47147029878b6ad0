/* Stand-in for the in-house push SDK's vendor push channels (outside code): their names. */
package com.didi.sdk.push.manager;

public enum DPushType {
    TENCENT_PUSH("tencent"),
    GEITUI_PUSH("getui"),
    HUAWEI_PUSH("huawei"),
    MSGGATE_PUSH("msggate"),
    XIAOMI_PUSH("xiaomi"),
    VIVO_PUSH("vivo"),
    OPPO_PUSH("oppo");

    private final String name;

    DPushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
