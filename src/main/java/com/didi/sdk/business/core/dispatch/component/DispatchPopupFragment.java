package com.didi.sdk.business.core.dispatch.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.core.dispatch.R;
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData;

/**
 * The popup of a dispatch task (the envelope shown on arrival): its title and text, closed with
 * one button.
 */
public class DispatchPopupFragment extends DialogFragment {

    private final Context context;
    private final DispatchDmcData.PopInfo popInfo;

    /** The system makes the popup this way when it recreates it, without its text: see onCreate. */
    public DispatchPopupFragment() {
        this(null, null);
    }

    public DispatchPopupFragment(Context context, DispatchDmcData.PopInfo popInfo) {
        this.context = context;
        this.popInfo = popInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system after rotation or process death, the popup has no text: close it.
        if (context == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setPositiveButton(R.string.hh_dispatch_know, (dialog, which) -> dismiss());
        if (popInfo != null) {
            builder.setTitle(popInfo.title).setMessage(popInfo.content);
        }
        return builder.create();
    }
}
