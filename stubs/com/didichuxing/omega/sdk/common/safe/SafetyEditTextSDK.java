/* Stand-in for the Omega analytics SDK: marks an input whose text is never tracked. The stand-in
 * tracks no input text, so binding only tags the view. */
package com.didichuxing.omega.sdk.common.safe;

import android.widget.EditText;

public final class SafetyEditTextSDK {
    private SafetyEditTextSDK() {
    }

    public static void bindEditText(EditText editText) {
        if (editText != null) {
            editText.setTag(android.R.id.text1, Boolean.TRUE);
        }
    }
}
