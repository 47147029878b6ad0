package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The driver's own navigation screen; {@link #finishNavi()} closes the one that is open.
 */
public class SelfNaviActivity extends Activity {

    private static WeakReference<SelfNaviActivity> current = new WeakReference<>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        if (current.get() == this) {
            current = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    /** Ends navigation: finishes the open navigation screen, if any. */
    public static void finishNavi() {
        SelfNaviActivity activity = current.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
