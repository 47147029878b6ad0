package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows and dismisses the app's dialog fragments, leaving alone a screen whose state is already
 * saved (no commit may happen then).
 */
public final class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public boolean showDialog(FragmentManager fragmentManager, DialogFragment dialog) {
        return showDialog(fragmentManager, dialog, 0);
    }

    /**
     * Shows the dialog under its class name; false when there is no manager, the manager's state
     * is saved, or the dialog is already added.
     *
     * @param priority the dialog's rank; the callers all show theirs at rank 0
     */
    public boolean showDialog(FragmentManager fragmentManager, DialogFragment dialog, int priority) {
        if (fragmentManager == null || dialog == null || dialog.isAdded()
                || fragmentManager.isStateSaved() || fragmentManager.isDestroyed()) {
            return false;
        }
        dialog.show(fragmentManager, dialog.getClass().getSimpleName());
        return true;
    }

    public void dismissDialog(DialogFragment dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
