package com.didi.sdk.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * An alert with a title, a message and up to two buttons. A button calls its listener with the
 * dialog and the button; the listener dismisses the dialog when it wants to.
 */
public class AlertDialogFragment extends DialogFragment {

    public interface OnClickListener {
        void onClick(AlertDialogFragment dialog, View which);
    }

    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getCharSequence("title");
            message = savedInstanceState.getCharSequence("message");
            positiveText = savedInstanceState.getCharSequence("positiveText");
            negativeText = savedInstanceState.getCharSequence("negativeText");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message);
        if (positiveText != null) builder.setPositiveButton(positiveText, null);
        if (negativeText != null) builder.setNegativeButton(negativeText, null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
            bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("title", title);
        outState.putCharSequence("message", message);
        outState.putCharSequence("positiveText", positiveText);
        outState.putCharSequence("negativeText", negativeText);
    }

    private void bind(AlertDialog dialog, int which, OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(this, v);
                } else {
                    dismiss();
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private final AlertDialogFragment fragment = new AlertDialogFragment();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            fragment.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            fragment.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            fragment.negativeText = text;
            fragment.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textResId, OnClickListener listener) {
            fragment.positiveText = context.getString(textResId);
            fragment.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        public AlertDialogFragment create() {
            return fragment;
        }
    }
}
