package com.didi.payment.sign.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.view.CommonDialog;
import com.kf.universal.base.web.WebActivityIntent;
import com.didi.payment.sign.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

/** The sign screen's dialogs: a tip, a confirm that acts on OK, and a tip that offers the channel app's download page. */
public final class SignDialogUtils {
    private static final String TAG = "SignDialog";

    private SignDialogUtils() {
    }

    public static void showTip(Activity activity, String msg) {
        showTip(activity, msg, (CommonDialog.ConfirmListener) null);
    }

    public static void showTip(Activity activity, String msg, AlertController.IconType iconType) {
        showTip(activity, msg, (CommonDialog.ConfirmListener) null);
    }

    /** A tip with one OK button; the listener, if any, hears the OK. */
    public static void showTip(Activity activity, String msg, CommonDialog.ConfirmListener listener) {
        show(activity, new AlertDialogFragment.Builder(activity).setMessage(msg)
                .setPositiveButton(R.string.wallet_dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSignSuccess();
                    }
                }));
    }

    public static void showConfirmDialog(Activity activity, String msg, CommonDialog.ConfirmListener listener) {
        showConfirmDialog(activity, null, msg, listener);
    }

    /** OK runs the listener, cancel only closes. */
    public static void showConfirmDialog(Activity activity, String title, String msg, CommonDialog.ConfirmListener listener) {
        show(activity, new AlertDialogFragment.Builder(activity).setTitle(title).setMessage(msg)
                .setNegativeButton(activity.getString(R.string.wallet_dialog_cancel), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.wallet_dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onSignSuccess();
                }));
    }

    /** OK opens the page at url (the channel app's download page). */
    public static void showWebDialog(Activity activity, String msg, String url) {
        show(activity, new AlertDialogFragment.Builder(activity).setMessage(msg)
                .setNegativeButton(activity.getString(R.string.wallet_dialog_cancel), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.wallet_dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    WebActivityIntent.startWebActivity(activity, url);
                }));
    }

    private static void show(Activity activity, AlertDialogFragment.Builder builder) {
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            builder.create().show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
        }
    }
}
