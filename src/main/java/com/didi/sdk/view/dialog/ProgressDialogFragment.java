package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A waiting dialog: a spinning indicator (the given drawable, or the system's) and a message.
 */
public class ProgressDialogFragment extends DialogFragment {

    private int loadingDrawable;
    private String message;
    private TextView messageView;

    public void setLoadingDrawable(int drawableRes) {
        this.loadingDrawable = drawableRes;
    }

    /** Sets the message shown, and whether back or a touch outside cancels the dialog. */
    public void setMessage(String message, boolean isCancelable) {
        this.message = message;
        setCancelable(isCancelable);
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(requireContext());
        progressBar.setIndeterminate(true);
        if (loadingDrawable != 0) {
            progressBar.setIndeterminateDrawable(requireContext().getDrawable(loadingDrawable));
        }
        content.addView(progressBar);
        messageView = new TextView(requireContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        content.addView(messageView);
        dialog.setContentView(content);
        return dialog;
    }
}
