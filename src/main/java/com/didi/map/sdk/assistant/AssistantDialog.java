package com.didi.map.sdk.assistant;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The voice assistant's dialog: a plain dialog without a title, holding the view it is given.
 */
public class AssistantDialog extends Dialog {

    public AssistantDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
