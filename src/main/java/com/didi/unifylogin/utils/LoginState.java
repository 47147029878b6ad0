package com.didi.unifylogin.utils;

/** The pages of the sign-in flow; a page reports its state and the flow moves between them. */
public enum LoginState {
    STATE_ONE_KEY,
    STATE_NEW_EMAIL,
    STATE_PRE_SET_EMAIL
}
