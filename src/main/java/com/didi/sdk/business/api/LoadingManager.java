package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Dialog;

import com.didi.sdk.tools.widgets.loading.KfLoadingDialog;

import java.util.WeakHashMap;

/**
 * One loading dialog an activity, shown while its request runs.
 */
public final class LoadingManager {

    private static final LoadingManager INSTANCE = new LoadingManager();

    private final WeakHashMap<Activity, Dialog> dialogs = new WeakHashMap<>();

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, boolean cancelable) {
        if (activity == null || activity.isFinishing() || dialogs.containsKey(activity)) {
            return;
        }
        Dialog dialog = KfLoadingDialog.create(activity, "", cancelable);
        dialogs.put(activity, dialog);
        dialog.show();
    }

    public void dismiss(Activity activity) {
        Dialog dialog = activity != null ? dialogs.remove(activity) : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
