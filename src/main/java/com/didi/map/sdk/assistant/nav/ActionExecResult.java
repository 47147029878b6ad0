package com.didi.map.sdk.assistant.nav;

/** How an action was carried out: 0 done, 1 nothing to change, 2 failed. */
public class ActionExecResult {
    public int exeStatus;
}
