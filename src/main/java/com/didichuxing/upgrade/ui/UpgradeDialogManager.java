package com.didichuxing.upgrade.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.UpgradeService;
import com.didi.sdk.business.api.upgrade.ILoadingDialogFactory;
import com.didi.sdk.business.api.upgrade.UpgradeConfig;
import com.didichuxing.upgrade.model.UpdateResponse;
import com.didichuxing.upgrade.notification.UpgradeNotification;

/** The one update prompt and the loading dialog of a manual check; call on the main thread. */
public final class UpgradeDialogManager {

    private static final UpgradeDialogManager INSTANCE = new UpgradeDialogManager();

    private UpgradeDialog dialog;
    private Dialog loading;

    public static UpgradeDialogManager getInstance() {
        return INSTANCE;
    }

    /** A dialog needs an activity: a non-activity context shows it over the current one. */
    private static Activity activityOf(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return ContextProviderService.getInstance().getCurrentActivity();
    }

    public void showDialog(Context context, UpdateResponse response, UpgradeDialog.DialogCallback callback) {
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissDialog();
        dialog = new UpgradeDialog(activity, response, callback);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void updateProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    /** The download is done: the dialog's button installs the file; an optional update may then close it. */
    public void showInstall(final boolean isForce, final String filePath) {
        if (dialog == null) {
            return;
        }
        final UpgradeDialog shown = dialog;
        shown.showInstall(v -> {
            UpgradeNotification.getInstance().install(v.getContext(), filePath);
            if (!isForce) {
                dismissDialog();
            }
        });
    }

    /** The app's loading dialog (UpgradeConfig's factory), if it gives one. */
    public void showLoading(Context context) {
        dismissLoading();
        UpgradeConfig config = UpgradeService.getInstance().getConfig();
        ILoadingDialogFactory factory = config == null ? null : config.getCustomLoadingDialogFactory();
        loading = factory == null ? null : factory.create();
        if (loading != null) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
