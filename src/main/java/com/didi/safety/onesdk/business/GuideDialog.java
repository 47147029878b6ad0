package com.didi.safety.onesdk.business;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;

/**
 * The guide pages' dialogs: a failed start of the reader, with a way to another document where the
 * card has backups, a custom view (e.g. the open-NFC guide), and the leave confirmation.
 */
public class GuideDialog extends DetectDialog {

    public GuideDialog(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public GuideDialog setBuryPointParams(BuryPoint.Builder params) {
        super.setBuryPointParams(params);
        return this;
    }

    @Override
    public GuideDialog setThemeColor(int color) {
        super.setThemeColor(color);
        return this;
    }

    /** view with a button to another document (backup) and a cancel button. */
    public void showViewDialog(View view, View.OnClickListener backup, View.OnClickListener cancel) {
        show(null, null, view, activity.getString(R.string.safety_onesdk_use_other_card), backup,
                activity.getString(R.string.safety_onesdk_cancel), cancel);
    }

    public void showSimpleViewDialog(View view, View.OnClickListener ok) {
        show(null, null, view, activity.getString(R.string.safety_onesdk_ok), ok, null, null);
    }

    public void showErrorWithBackupDialog(int errCode, View.OnClickListener backup, View.OnClickListener cancel) {
        show(null, message(R.string.safety_onesdk_eid_nfc_unavailable, errCode), null,
                activity.getString(R.string.safety_onesdk_use_other_card), backup,
                activity.getString(R.string.safety_onesdk_cancel), cancel);
    }

    public void showErrorNoticeDialog(int errCode, View.OnClickListener ok) {
        show(null, message(R.string.safety_onesdk_eid_nfc_unavailable, errCode), null,
                activity.getString(R.string.safety_onesdk_ok), ok, null, null);
    }

    public void showErrorActionDialog(int errCode, View.OnClickListener backup, View.OnClickListener cancel) {
        show(null, message(R.string.safety_onesdk_eid_start_failed, errCode), null,
                activity.getString(R.string.safety_onesdk_use_other_card), backup,
                activity.getString(R.string.safety_onesdk_cancel), cancel);
    }

    public void showErrorDialog(int errCode, View.OnClickListener ok) {
        show(null, message(R.string.safety_onesdk_eid_start_failed, errCode), null,
                activity.getString(R.string.safety_onesdk_ok), ok, null, null);
    }

    /** Asks whether to leave the check: continue (retry) or leave (cancel). */
    public void showConfirmDialog(View.OnClickListener retry, View.OnClickListener cancel) {
        show(null, activity.getString(R.string.safety_onesdk_leave_check), null,
                activity.getString(R.string.safety_onesdk_continue), retry,
                activity.getString(R.string.safety_onesdk_leave), cancel);
    }
}
