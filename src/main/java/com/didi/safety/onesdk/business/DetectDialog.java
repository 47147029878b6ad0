package com.didi.safety.onesdk.business;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;

/** The capture pages' dialogs: a message with one or two buttons, each button handing its click to a listener. */
public class DetectDialog {

    private static final String DIALOG_EVENT_ID = "pub_sstg_onesdk_dialog_show";
    private static final String DIALOG_EVENT_NAME = "onesdk dialog show";

    protected final FragmentActivity activity;
    private Dialog dialog;
    private BuryPoint.Builder buryPointParams;
    private int themeColor;
    private Runnable onShowAction;
    private Runnable onDismissAction;

    public DetectDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Asks whether to use the captured card's picture: confirm or retake. */
    public void showConfirmButtons(int cardType, View.OnClickListener confirmListener,
                                   View.OnClickListener retakeListener) {
        show(null, null, activity.getString(R.string.safety_onesdk_confirm), confirmListener,
                activity.getString(R.string.safety_onesdk_retake), retakeListener);
    }

    public void showDialog(String title, String message, View.OnClickListener confirmListener,
                           View.OnClickListener retakeListener) {
        show(title, message, activity.getString(R.string.safety_onesdk_confirm), confirmListener,
                activity.getString(R.string.safety_onesdk_retake), retakeListener);
    }

    /** The page's tracking ids: each dialog shown is tracked with them. */
    public DetectDialog setBuryPointParams(BuryPoint.Builder params) {
        this.buryPointParams = params;
        return this;
    }

    /** The colour of the dialog's main button. */
    public DetectDialog setThemeColor(int color) {
        this.themeColor = color;
        return this;
    }

    public DetectDialog setOnShowAction(Runnable action) {
        this.onShowAction = action;
        return this;
    }

    public DetectDialog setOnDismissAction(Runnable action) {
        this.onDismissAction = action;
        return this;
    }

    /** How to hold the card, with a retry and a leave button. */
    public void showGuideDialog(View.OnClickListener retry, View.OnClickListener leave) {
        showTwoButtonDialog(0, activity.getString(R.string.safety_onesdk_eid_place_idcard_in_phone_back), retry, leave);
    }

    public void showTimeoutDialog(View.OnClickListener action, View.OnClickListener cancel) {
        showTwoButtonDialog(0, activity.getString(R.string.safety_onesdk_eid_timeout), action, cancel);
    }

    public void showTimeoutTip(View.OnClickListener ok) {
        showConfirmDialog(0, activity.getString(R.string.safety_onesdk_eid_timeout), ok);
    }

    public void showReadErrorDialog(int code, View.OnClickListener action, View.OnClickListener cancel) {
        showTwoButtonDialog(code, message(R.string.safety_onesdk_eid_read_error, code), action, cancel);
    }

    public void showReadErrorDialog(int code, View.OnClickListener ok) {
        showMessageDialog(code, message(R.string.safety_onesdk_eid_read_error, code), ok);
    }

    public void showNfcUnavailableDialog(int code, View.OnClickListener action, View.OnClickListener cancel) {
        showTwoButtonDialog(code, message(R.string.safety_onesdk_eid_nfc_unavailable, code), action, cancel);
    }

    public void showNfcUnavailableDialog(int code, View.OnClickListener ok) {
        showMessageDialog(code, message(R.string.safety_onesdk_eid_nfc_unavailable, code), ok);
    }

    public void showConnectErrorDialog(int code, View.OnClickListener action, View.OnClickListener cancel) {
        showTwoButtonDialog(code, message(R.string.safety_onesdk_eid_connect_error, code), action, cancel);
    }

    public void showConnectErrorDialog(int code, View.OnClickListener ok) {
        showMessageDialog(code, message(R.string.safety_onesdk_eid_connect_error, code), ok);
    }

    public void showCaptureErrorDialog(int code, View.OnClickListener action, View.OnClickListener cancel) {
        showTwoButtonDialog(code, message(R.string.safety_onesdk_eid_read_error, code), action, cancel);
    }

    public void showRetryErrorDialog(int code, View.OnClickListener action, View.OnClickListener cancel) {
        showTwoButtonDialog(code, message(R.string.safety_onesdk_eid_read_error, code), action, cancel);
    }

    public void showErrorDialog(int code, View.OnClickListener action, View.OnClickListener cancel) {
        showTwoButtonDialog(code, message(R.string.safety_onesdk_eid_read_error, code), action, cancel);
    }

    public void showNfcInitErrorDialog(int code, View.OnClickListener action, View.OnClickListener cancel) {
        showTwoButtonDialog(code, message(R.string.safety_onesdk_eid_start_failed, code), action, cancel);
    }

    public void showNfcInitErrorDialog(int code, View.OnClickListener ok) {
        showMessageDialog(code, message(R.string.safety_onesdk_eid_start_failed, code), ok);
    }

    public void showNfcErrorDialog(int code, View.OnClickListener ok) {
        showMessageDialog(code, message(R.string.safety_onesdk_eid_nfc_unavailable, code), ok);
    }

    /** view (e.g. the open-NFC guide) with a button to another document and a cancel button. */
    public void showCustomDialog(View view, View.OnClickListener action, View.OnClickListener cancel) {
        show(null, null, view, activity.getString(R.string.safety_onesdk_use_other_card), action,
                activity.getString(R.string.safety_onesdk_cancel), cancel);
    }

    public void showCustomDialog(View view, View.OnClickListener ok) {
        show(null, null, view, activity.getString(R.string.safety_onesdk_ok), ok, null, null);
    }

    /** A failure with a way out (left: another document) and a cancel button (right). */
    public void showTwoButtonDialog(int retCode, String retMsg, View.OnClickListener leftButton,
                                    View.OnClickListener rightButton) {
        show(null, retMsg, null, activity.getString(R.string.safety_onesdk_use_other_card), leftButton,
                activity.getString(R.string.safety_onesdk_cancel), rightButton);
    }

    public void showMessageDialog(int retCode, String retMsg, View.OnClickListener rightButton) {
        show(null, retMsg, null, activity.getString(R.string.safety_onesdk_ok), rightButton, null, null);
    }

    public void showConfirmDialog(int retCode, String retMsg, View.OnClickListener leftButton) {
        show(null, retMsg, null, activity.getString(R.string.safety_onesdk_ok), leftButton, null, null);
    }

    /** Like showTwoButtonDialog, the left button taking the given action. */
    public void showTwoButtonActionDialog(int retCode, String retMsg, View.OnClickListener action,
                                          View.OnClickListener rightButton) {
        show(null, retMsg, null, activity.getString(R.string.safety_onesdk_ok), action,
                activity.getString(R.string.safety_onesdk_cancel), rightButton);
    }

    public void showActionDialog(int retCode, String retMsg, View.OnClickListener action,
                                 View.OnClickListener rightButton) {
        show(null, retMsg, null, activity.getString(R.string.safety_onesdk_ok), action,
                rightButton == null ? null : activity.getString(R.string.safety_onesdk_cancel), rightButton);
    }

    public void showConfirmActionDialog(int retCode, String retMsg, View.OnClickListener action,
                                        View.OnClickListener leftButton) {
        show(null, retMsg, null, activity.getString(R.string.safety_onesdk_ok), action,
                leftButton == null ? null : activity.getString(R.string.safety_onesdk_cancel), leftButton);
    }

    protected String message(int textRes, int code) {
        return activity.getString(textRes) + " (" + code + ")";
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void show(String title, String message, String positive, final View.OnClickListener positiveListener,
                        String negative, final View.OnClickListener negativeListener) {
        show(title, message, null, positive, positiveListener, negative, negativeListener);
    }

    /** Shows a dialog with the texts and view given (each may be null) and up to two buttons. */
    protected void show(String title, String message, View content, String positive,
                        final View.OnClickListener positiveListener, String negative,
                        final View.OnClickListener negativeListener) {
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false);
        if (content != null) {
            builder.setView(content);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (positiveListener != null) {
                        positiveListener.onClick(null);
                    }
                }
            });
        }
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (negativeListener != null) {
                        negativeListener.onClick(null);
                    }
                }
            });
        }
        AlertDialog shown = builder.create();
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissAction != null) {
                    onDismissAction.run();
                }
            }
        });
        shown.show();
        dialog = shown;
        if (onShowAction != null) {
            onShowAction.run();
        }
        if (themeColor != 0 && shown.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            shown.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor);
        }
        if (buryPointParams != null) {
            new BuryPoint(buryPointParams).report(DIALOG_EVENT_ID, DIALOG_EVENT_NAME);
        }
    }
}
