/*
 * Offers an init entry point whose body does nothing.
 */
package com.didi.security.uuid.core;

import android.content.Context;

public class UuidInitializer {

    public static void init(Context context) {
        // noop
    }
}
