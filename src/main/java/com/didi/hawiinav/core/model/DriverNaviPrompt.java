package com.didi.hawiinav.core.model;

import com.didi.navi.core.model.NaviPrompt;

/**
 * A prompt that the driver's route controller shows by itself, not one that came from the engine.
 */
public class DriverNaviPrompt extends NaviPrompt {
}
