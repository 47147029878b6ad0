/*
 * A Dialog whose constructor always applies the Theme_Light_NoTitle_Dialog style resource from
 * this module.
 */
package com.sdk.address.report;

import android.app.Dialog;
import android.content.Context;

import com.sdk.address.R;

/**
 * A theme-light no title Dialog.
 *
 */

public class LightNoTitleDialog extends Dialog {
    public LightNoTitleDialog(Context context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
    }
}
