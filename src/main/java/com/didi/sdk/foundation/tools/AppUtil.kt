/*
 * Brings the app's task back to the front by having ActivityManager move the current top
 * activity's task forward. bringAppForegroundIfNot checks the background state first and then
 * calls the context-taking overload. The two overloads differ only in which context they use and
 * how they report failures.
 */
package com.didi.sdk.foundation.tools

import android.app.ActivityManager
import android.content.Context
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger

class AppUtil {
    companion object {

        @JvmStatic
        fun bringAppForegroundIfNot() {
            val context = SpiDepsApi.getApp()
            if (!AppInfoService.getInstance().isInBackground) {
                //APP 在前台，不需要任何操作
            } else {
                //切换APP 到前台
                bringActivityToFront(context)
            }
        }

        @JvmStatic
        fun bringActivityToFront(context: Context) {
            // The top activity supplies the taskId to move, and without one nothing moves.
            val topActivity = SpiDepsApi.getTopActivity()
            if (topActivity != null) {
                // Exceptions from the service lookup, the cast or moveTaskToFront are caught and
                // logged, so callers never see them.
                try {
                    val manager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // MOVE_TASK_WITH_HOME also places the home activity right behind the moved
                    // task.
                    manager.moveTaskToFront(topActivity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                } catch (e: Exception) {
                    BusinessLogger.instance.logWarn("AppUtil", "failed to bringActivityToFront. ", e)
                }
            } else {
                BusinessLogger.instance.logWarn("bringActivityToFront fail")
            }
        }

        /**
         * Uses SpiDepsApi's app context instead of a passed one, and reports failures through
         * logDebug instead of warnings.
         */
        @JvmStatic
        fun bringActivityToFront() {
            val topActivity = SpiDepsApi.getTopActivity()
            if (topActivity != null) {
                try {
                    val manager = SpiDepsApi.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    manager.moveTaskToFront(topActivity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                } catch (e: Exception) {
                    SpiDepsApi.logDebug("AppUtil failed to bringActivityToFront. ", e)
                }
            } else {
                SpiDepsApi.logDebug("bringActivityToFront fail")
            }
        }

    }
}
