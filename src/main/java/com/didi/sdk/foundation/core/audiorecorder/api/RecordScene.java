package com.didi.sdk.foundation.core.audiorecorder.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The screen or moment that asks for the microphone (an int scene id).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RecordScene {
}
