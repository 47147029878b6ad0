/*
 * Progress dialog fragment that keeps its message through state saving: setMessage records the
 * text, onSaveInstanceState writes it to the bundle, and both onViewStateRestored and
 * onActivityCreated read it back and reapply it through the parent class. Every dismissal, not
 * only a cancel, is passed to an optional cancel listener.
 */
package com.didi.sdk.fastframe.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class MessageDialog extends ProgressDialogFragment {
    private static final String MESSAGE_KEY = "message";
    /**
     * Not written to the saved state, so a recreated fragment has no listener until one is set
     * again.
     */
    private DialogInterface.OnCancelListener cancelListener = null;
    private String message;

    @Override
    public void setMessage(String message, boolean isCancelable) {
        this.message = message;
        setCancelable(isCancelable);
        super.setMessage(message, isCancelable);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(MESSAGE_KEY, message);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restoreMessage(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreMessage(savedInstanceState);
    }

    private void restoreMessage(Bundle savedInstance) {
        if (savedInstance != null) {
            // A missing key gives null, which is then passed on to the parent as the message.
            message = savedInstance.getString(MESSAGE_KEY);
            super.setMessage(message, isCancelable());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (cancelListener != null) {
            // Passes the fragment's current dialog rather than the dialog argument.
            cancelListener.onCancel(getDialog());
        }
    }
}
