package com.didi.casper.core.activity

import android.app.Activity
import com.didi.casper.core.base.protocol.CAResponseCallback

/**
 * Casper Container Handler
 */
interface CACasperActivityNavigationHandlerProtocol {

    /**
     * Push
     *
     * @param activity Activity
     * @param options  Map
     * @param callback CAResponseCallback
     */
    fun push(activity: Activity? = null, options: Map<String, Any?>? = null, callback: CAResponseCallback? = null) {
    }

    /**
     * Pop
     *
     * @param activity Activity
     * @param options  Map
     * @param callback CAResponseCallback
     */
    fun pop(activity: Activity? = null, options: Map<String, Any?>? = null, callback: CAResponseCallback? = null) {
    }

    /**
     * Pop to root
     * @param activity Activity
     * @param options  Map
     * @param callback CAResponseCallback
     */
    fun popToRoot(activity: Activity? = null, options: Map<String, Any?>? = null, callback: CAResponseCallback? = null) {
    }

    /**
     * Set status bar style
     * @param activity Activity
     * @param style style name
     */
    fun setStatusBarStyle(activity: Activity? = null, style: String?) {
    }

    /**
     * query info for activity
     *
     * @param activity Activity
     * @return Map
     */
    fun queryInfoForActivity(activity: Activity?): Map<String, Any?> {
        // Returns an empty map, never null, so callers can read entries without a null check when
        // an implementation does not override this.
        return emptyMap()
    }

    /**
     * Set status bar background lightning
     */
    fun setStatusBarBgLightning(activity: Activity?) {
    }
}
