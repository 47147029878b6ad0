/*
 * Declares what a confirm page offers its caller: a readiness check, positive and negative click
 * actions, setters for title, hint, message, footer, progress and confirm-button state, and a
 * dialog with confirm and retake listeners.
 */
package com.didichuxing.security.ocr.doorgod;

import android.view.View;

public interface ConfirmPageController {
    boolean isReady();

    void setPositiveAction(Runnable runnable);

    void setProgressVisible(boolean visible);

    void setConfirmEnabled(boolean enabled);

    void setTitle(String title);

    View bindView(View view);

    void showMessage(CharSequence message);

    void showHint(String text);

    void showDialog(String title, String message, View.OnClickListener confirmListener, View.OnClickListener retakeListener);

    void setNegativeAction(Runnable runnable);

    void setHintVisible(boolean visible);

    void reset();

    void setFooterText(String text);
}
