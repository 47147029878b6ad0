/*
 * An event holding one action result, handled by NaviAssistManager.needMultiTurn according to the
 * subscriber index.
 */
package com.didi.map.sdk.assistant.event;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class MultiTurnEvent {

    public ActionResult result;
}
