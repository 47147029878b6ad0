package com.didiglobal.carrot.util;

import android.content.Context;
import android.content.ContextWrapper;

/** The application's context as Carrot hands it to Rabbit. */
public final class ContextBridge extends ContextWrapper {

    private ContextBridge(Context base) {
        super(base);
    }

    public static ContextBridge create(Context context) {
        return new ContextBridge(context.getApplicationContext());
    }
}
