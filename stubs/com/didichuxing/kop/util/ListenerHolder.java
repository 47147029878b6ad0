/* Stand-in for the KOP gateway client SDK (an outside library that no registry serves): plain HTTP through OkHttp. */
package com.didichuxing.kop.util;

import com.didichuxing.kop.callback.KopListener;

/** The one listener that hears every gateway call of the process. */
public final class ListenerHolder {

    private static volatile KopListener listener;

    private ListenerHolder() {
    }

    public static void setListener(KopListener l) {
        listener = l;
    }

    public static KopListener getListener() {
        return listener;
    }
}
