/* Stand-in for the Omega analytics SDK's feedback module: where it reads the business id and
 * language from. */
package com.didichuxing.omega.sdk.feedback;

import java.util.function.Supplier;

public final class FeedbackConfig {
    static volatile Supplier<?> businessId;
    static volatile Supplier<?> language;

    private FeedbackConfig() {
    }

    public static void setGetBusinessId(Supplier<?> getter) {
        businessId = getter;
    }

    public static void setGetLanguage(Supplier<?> getter) {
        language = getter;
    }
}
