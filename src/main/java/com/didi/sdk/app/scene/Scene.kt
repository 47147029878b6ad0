package com.didi.sdk.app.scene

/** A scene of the app: its kind (e.g. "map") and the page or moment it stands for. */
data class Scene(val type: String, val name: String)
