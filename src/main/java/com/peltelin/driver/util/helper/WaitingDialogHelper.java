package com.peltelin.driver.util.helper;

import android.app.Activity;

import com.didi.sdk.tools.widgets.loading.KfLoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One waiting (loading) dialog per activity, e.g. while the go-online request runs.
 */
public final class WaitingDialogHelper {

    private static final Map<Activity, KfLoadingDialog> DIALOGS = new WeakHashMap<>();

    private WaitingDialogHelper() {
    }

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing() || DIALOGS.containsKey(activity)) {
            return;
        }
        KfLoadingDialog dialog = KfLoadingDialog.create(activity, "", false);
        DIALOGS.put(activity, dialog);
        dialog.show();
    }

    /** Dismisses the activity's waiting dialog, if one shows; a null activity does nothing. */
    public static void dismiss(Activity activity) {
        KfLoadingDialog dialog = activity == null ? null : DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
