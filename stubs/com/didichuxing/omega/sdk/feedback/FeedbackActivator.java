/* Stand-in for the Omega analytics SDK's feedback module (a shake-to-report screen, which the
 * stand-in doesn't open): starting it records the configured business and language. */
package com.didichuxing.omega.sdk.feedback;

import android.content.Context;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackActivator {
    private FeedbackActivator() {
    }

    public static void start(Context context) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("business_id", FeedbackConfig.businessId == null ? null : FeedbackConfig.businessId.get());
        attrs.put("language", FeedbackConfig.language == null ? null : FeedbackConfig.language.get());
        OmegaSDK.trackEvent("omg_feedback_start", attrs);
    }
}
