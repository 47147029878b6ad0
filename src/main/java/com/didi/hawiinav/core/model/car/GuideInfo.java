package com.didi.hawiinav.core.model.car;

/**
 * The guidance the engine gives for the current position.
 */
public class GuideInfo {
}
