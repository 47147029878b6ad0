/*
 * Owns at most one LoadingDialog at a time. Each show call dismisses and drops the previous
 * dialog, then builds, registers and shows a new one. A boolean flag mirrors whether the manager
 * believes a dialog is up. show sets the flag, and both dismiss and a user cancel clear it. Every
 * step catches its exceptions, so callers never see a failure from showing or dismissing.
 */
package com.peltelin.driver.other.upgrade;

import android.content.Context;
import android.content.DialogInterface;

import com.peltelin.driver.R;

public class LoadingDialogManager {
    private Context context;
    private LoadingDialog loadingDialog;
    private boolean showing = false;

    /**
     * Clears the flag when the user cancels the dialog, for example with back when it is
     * cancelable, so isShowing stays accurate without a dismiss call.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            showing = false;
        }
    };

    public LoadingDialogManager(Context context) {
        this.context = context;
    }

    public void show(boolean cancelable) {
        try {
            show(cancelable,context.getString(R.string.hh_main_driver_sdk_loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(boolean cancelable, String msg) {
        try {
            // A fresh dialog is built every time, so the message and theme of an earlier call
            // never carry over.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setOnCancelListener(cancelListener);
            loadingDialog.showLoading(cancelable, msg);
            // Set only after showLoading returns; any exception thrown before this line skips it,
            // leaving the flag unchanged.
            showing = true;
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    public void showWithoutDim(boolean cancelable, String msg) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // Same flow as show, but the dialog is built with a theme passed explicitly instead of
            // the LoadingDialog default.
            loadingDialog = new LoadingDialog(context, R.style.LoadingDialogWithoutDim);
            loadingDialog.setOnCancelListener(cancelListener);
            loadingDialog.showLoading(cancelable, msg);
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
        // Runs even if dismissing threw, so the reference and flag are reset either way.
        loadingDialog = null;
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
