package com.didi.sdk.business.view.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.dialog.DialogConfig;
import com.didi.sdk.business.api.dialog.DialogStyle;
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFactory;
import com.didi.sdk.business.view.dialog.hh.center_style.HHNoticeDialogFactory;
import com.didi.sdk.business.view.dialog.kf.bottom_style.KfDialogFactory;
import com.didi.sdk.business.view.dialog.kf.center_style.KfNoticeDialogFactory;

/**
 * Draws the common dialogs: HH style for {@link DialogStyle#STYLE_ONE}, KF style otherwise, as a
 * centred notice when the dialog's style is {@link #STYLE_NOTICE} and from the bottom else.
 */
public class DialogServiceProviderImpl implements DialogServiceProvider {

    public static final int STYLE_NOTICE = 1;

    private static final String TAG = "common_dialog";

    @Override
    public DialogFragment showDialog(FragmentActivity activity, DialogInfo info, ButtonClickCallback callback) {
        DialogConfig config = DialogService.getInstance().getDialogConfig();
        boolean hh = config != null && config.getDialogStyle() == DialogStyle.STYLE_ONE;
        boolean notice = info.style == STYLE_NOTICE;
        DialogFactory factory = hh ? (notice ? new HHNoticeDialogFactory() : new HHDialogFactory())
                : (notice ? new KfNoticeDialogFactory() : new KfDialogFactory());
        info.btnClickCallback = callback;
        DialogFragment fragment = factory.create(info);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }
}
