package com.didi.map.sdk.assistant.ui;

/** The screen that asked for a permission and receives its result. */
public interface PermissionHost {
}
