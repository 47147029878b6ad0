package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.dialog.DialogConfig;

/**
 * The app's entry to the common dialogs: it sets the dialog style and callbacks once at start,
 * then shows dialogs through the {@link DialogService}.
 */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** Sets the style and callbacks of every dialog that follows. */
    public void show(DialogConfig config) {
        DialogService.getInstance().init(config);
    }

    public DialogFragment show(Context context, DialogServiceProvider.DialogInfo info) {
        return DialogService.getInstance().showDialog(context, info);
    }

    public DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        return DialogService.getInstance().showDialog(context, info);
    }

    public DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info,
                                     DialogServiceProvider.ButtonClickCallback callback) {
        return DialogService.getInstance().showDialog(context, info, callback);
    }
}
