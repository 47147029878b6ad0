package com.didichuxing.upgrade.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.model.UpdateResponse;

/**
 * The update prompt: title, version and notes, an update button and, unless the update is forced,
 * a later button. While the download runs it can show the progress, then an install button.
 */
public class UpgradeDialog {

    private final AlertDialog dialog;
    private final ProgressBar progressBar;

    UpgradeDialog(Context context, final UpdateResponse response, final DialogCallback callback) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(response.title)
                .setMessage(response.versionName + "\n" + response.content)
                .setView(progressBar)
                .setCancelable(!response.isForce)
                .setPositiveButton(R.string.upgrade_confirm, null);
        if (!response.isForce) {
            builder.setNegativeButton(R.string.upgrade_ignore, null);
        }
        dialog = builder.create();
        dialog.setOnShowListener(d -> {
            // The buttons' own listeners would close the dialog; a forced update keeps it open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> callback.onConfirm(response));
            Button ignore = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (ignore != null) {
                ignore.setOnClickListener(v -> callback.onIgnore());
            }
            callback.onShow();
        });
        dialog.setOnDismissListener(d -> callback.onDismiss());
    }

    void show() {
        dialog.show();
    }

    void dismiss() {
        dialog.dismiss();
    }

    boolean isShowing() {
        return dialog.isShowing();
    }

    void setProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    /** The download is done: the update button becomes the install button. */
    void showInstall(View.OnClickListener install) {
        progressBar.setProgress(100);
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setText(R.string.upgrade_install);
        button.setEnabled(true);
        button.setOnClickListener(install);
    }

    /** Told of the user's answer to the prompt. */
    public interface DialogCallback {
        void onConfirm(UpdateResponse response);

        void onIgnore();

        void onDismiss();

        void onShow();
    }
}
