package com.didi.map.sdk.assistant.net.action;

/** An action result made on the device for an error, with its code. */
public class LocalErrorActionResult extends ActionResult {
    public int errorCode;
}
