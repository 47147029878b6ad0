package com.didi.sdk.business.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Why the location is not usable: 0 the switch is off, 1 GPS only, 2 network only (power save). */
public final class SceneDef {

    private SceneDef() {
    }

    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scene {
    }
}
