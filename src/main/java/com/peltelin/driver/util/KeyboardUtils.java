package com.peltelin.driver.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

/**
 * Tells a screen when the soft keyboard opens or closes: the keyboard counts as open while the
 * visible part of the window is short of the window by more than a quarter.
 */
public final class KeyboardUtils {

    private static final WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new WeakHashMap<>();

    private KeyboardUtils() {
    }

    public interface OnKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public static void register(Activity activity, final OnKeyboardListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        unregister(activity);
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight();
                boolean nowShown = height > 0 && height - visible.height() > height / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown();
                    } else {
                        listener.onKeyboardHidden();
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(activity, layoutListener);
    }

    public static void unregister(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = activity == null ? null : LISTENERS.remove(activity);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
