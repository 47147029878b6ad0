package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.dialog.DialogConfig;
import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Shows the common dialogs through the {@link DialogServiceProvider} found by the service loader,
 * in the style that the app's {@link DialogConfig} names; the config's callback hears the
 * dialogs' actions and link buttons.
 */
public final class DialogService {

    private static final DialogService INSTANCE = new DialogService();

    private final DialogServiceProvider delegate;
    private volatile DialogConfig dialogConfig;

    private DialogService() {
        delegate = ServiceLoaders.load(DialogServiceProvider.class).get();
    }

    public static DialogService getInstance() {
        return INSTANCE;
    }

    public void init(DialogConfig config) {
        dialogConfig = config;
    }

    public DialogConfig getDialogConfig() {
        return dialogConfig;
    }

    public DialogConfig getConfig() {
        return dialogConfig;
    }

    /**
     * Shows the dialog over the activity, or over the activity in front when the context is none;
     * null when there is no activity or no provider.
     */
    public DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info,
                                     DialogServiceProvider.ButtonClickCallback callback) {
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context
                : ContextProviderService.getInstance().getCurrentFragmentActivity();
        if (delegate == null || activity == null || info == null) {
            BusinessLogger.getInstance().warn("DialogService", "no provider or activity for dialog " + (info != null ? info.title : null));
            return null;
        }
        return delegate.showDialog(activity, info, callback != null ? callback : info.btnClickCallback);
    }

    public DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        return showDialog(context, info, null);
    }

    public DialogFragment show(Context context, DialogServiceProvider.DialogInfo info,
                               DialogServiceProvider.ButtonClickCallback callback) {
        return showDialog(context, info, callback);
    }
}
