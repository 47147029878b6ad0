/* Stand-in for the Omega analytics SDK: marks an input whose text is never tracked. The stand-in
 * tracks no input text at all, so there is nothing to mark and binding leaves the view as it is. */
package com.didichuxing.omega.sdk.common.safe;

import android.widget.EditText;

public final class SafetyEditTextSDK {
    private SafetyEditTextSDK() {
    }

    public static void bindEditText(EditText editText) {
    }
}
