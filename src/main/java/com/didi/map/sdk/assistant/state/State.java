package com.didi.map.sdk.assistant.state;

/** The voice assistant's states, from idle through listening and the sent text to the action. */
public enum State {
    NONE, IDLE, READYTOLISTEN, SENTTEXT, PROCESSINTENT, INCALLSTATE, PERMISSIONFORBIDDEN, BACKGROUND
}
