package com.peltelin.driver.dynamic

import com.didi.sdk.business.api.BusinessLogger
import com.lorretro.libdynamic.logging.DynamicLogger

/**
 * Sends the dynamic-UI engine's log lines to the app's logger.
 */
class DynamicLogDelegate : DynamicLogger.LogDelegate {

    override fun info(tag: String?, msg: String?, tr: Throwable?) {
        BusinessLogger.getInstance().info(tag ?: TAG, msg ?: "", tr)
    }

    override fun debug(tag: String?, msg: String?, tr: Throwable?) {
        BusinessLogger.getInstance().debug(tag ?: TAG, msg ?: "", tr)
    }

    override fun error(tag: String?, msg: String?, tr: Throwable?) {
        BusinessLogger.getInstance().error(tag ?: TAG, msg ?: "", tr)
    }

    override fun warn(tag: String?, msg: String?, tr: Throwable?) {
        BusinessLogger.getInstance().warn(tag ?: TAG, msg ?: "", tr)
    }

    companion object {
        private const val TAG = "KfDynamic"
    }
}
