package com.didi.map.sdk.assistant.nav;

import com.didi.map.sdk.assistant.net.action.ActionResult;

/** Carries out an action the assistant's server answered with (volume, brightness, broadcast mode...). */
public interface ActionResultListener {

    void onActionResult(ActionResult action);
}
