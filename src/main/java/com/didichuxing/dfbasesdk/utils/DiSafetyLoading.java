package com.didichuxing.dfbasesdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

/** A modal loading dialog showing one drawable; a listener hears it shown and dismissed. */
public class DiSafetyLoading {

    public interface LoadingListener {
        void onShow();

        void onDismiss();
    }

    private final Dialog dialog;
    private final ImageView icon;
    private LoadingListener listener;

    public DiSafetyLoading(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        icon = new ImageView(context);
        dialog.setContentView(icon);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public DiSafetyLoading setLoadingDrawable(int drawableRes) {
        icon.setImageResource(drawableRes);
        return this;
    }

    public DiSafetyLoading setListener(LoadingListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
