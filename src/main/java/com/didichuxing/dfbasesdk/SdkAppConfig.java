package com.didichuxing.dfbasesdk;

import android.content.Context;

/** app信息 */
public interface SdkAppConfig {

    /**
     * context in application
     * @return context
     */
    Context getContext();

    /** Debug mode or not
     * @return boolean
     */
    boolean isDebug();

    /**
     * sdk tag
     * @return string
     * default empty
     */
    default String getTag() {
        // Empty tag unless an implementation overrides it.
        return "";
    }
}
