/*
 * Pairs an action result with a progress state, one of the three constants below; per the
 * subscriber index, NaviAssistManager receives it in actionExecuteResult.
 */
package com.didi.map.sdk.assistant.event;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class ActionOutcome {
    public static final int STATE_START = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_DONE = 3;

    public ActionResult result;
    public int state;

    public ActionOutcome(ActionResult actionResult, int state) {
        this.result = actionResult;
        this.state = state;
    }
}
