package com.didi.unifylogin.base.net;

/** Why the sign-in flow was opened. */
public enum LoginScene {
    SCENE_LOGIN
}
