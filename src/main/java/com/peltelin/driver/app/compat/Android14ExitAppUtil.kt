/*
 * Ends the app process after an activity is destroyed while the app is in the background.
 * entryAppHome records the entry time and registers this object for activity callbacks. Each
 * onActivityDestroyed then runs a chain of checks before it can end the process: the app is in the
 * background, the entry time is set, the remote experiment gives a positive minimum time, and more
 * than that time has passed since entry. If all pass and no top activity remains, the process is
 * killed.
 */
package com.peltelin.driver.app.compat

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.AppStateService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.view.BaseRawActivity

object Android14ExitAppUtil : Application.ActivityLifecycleCallbacks {

    private const val MIN_API_LEVEL_FOR_KILL_BACKGROUND_PROCESS = 34
    private var entryAppTimePoint = 0L

    @JvmStatic
    fun entryAppHome(app: Application) {
        entryAppTimePoint = SystemClock.elapsedRealtime()
        // Unregistering first stops repeated calls from registering the callbacks twice, so each
        // event is handled once, while the entry time is reset on every call.
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        BusinessLogger.getInstance().log("onActivityStarted ${activity.javaClass.simpleName}")
    }

    override fun onActivityStopped(activity: Activity) {
        BusinessLogger.getInstance().log("onActivityStopped ${activity.javaClass.simpleName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        BusinessLogger.getInstance().log("onActivityDestroyed ${activity.javaClass.simpleName}")

        val appState = AppStateService.getInstance()
        // 1. 应用仍处于前台
        if (appState.isForeground()) {
            return
        }

        // 2. 进入应用的时间不合法或过短时不处理
        if (entryAppTimePoint <= 0) {
            BusinessLogger.getInstance().log("ProcessKillDetectTask", "cancel for illegal entryAppTimePoint ($entryAppTimePoint)")
            return
        }
        val killProcessMinTime = getKillProcessMinTime() // 单位：ms
        if (killProcessMinTime <= 0) {
            BusinessLogger.getInstance().log("ProcessKillDetectTask", "cancel for illegal killProcessMinTime ($killProcessMinTime)")
            return
        }
        // Measured on the same elapsedRealtime clock as the entry point. With min_time 2000, a
        // destroy 1500 ms after entry stops here, while one at 2500 ms goes on.
        val curEntryAppTime = SystemClock.elapsedRealtime() - entryAppTimePoint
        if (curEntryAppTime <= killProcessMinTime) {
            BusinessLogger.getInstance().log("ProcessKillDetectTask", "cancel for limit of minTime (killProcessMinTime = ${killProcessMinTime}, curEntryAppTime = ${curEntryAppTime})")
            return
        }

        // 3. 没有可用的 activity 时结束进程
        if (BaseRawActivity.getTopActivity() == null) {
            BusinessLogger.getInstance().log("ProcessKillDetectTask", "run ~ topActivity is null")
            // killProcess ends this process, and exit(0) follows as a second call to stop it.
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Returns -1 when the kill is disabled: the toggle is off, there is no experiment, or the
     * device is below the api_level param (default 34). Otherwise it returns min_time in ms,
     * default 2000, and the caller treats any value of 0 or less as disabled.
     */
    private fun getKillProcessMinTime(): Long {
        val toggle = AbTestManager.getInstance().getToggle("kfdriver_auto_kill_process")
        if (!toggle.allow()) {
            BusinessLogger.getInstance().log("ProcessKillDetectTask", "toggle disallow")
            return -1
        }
        val experiment = toggle.experiment ?: run {
            BusinessLogger.getInstance().log("ProcessKillDetectTask", "experiment is null")
            return -1
        }
        val apiLevel = experiment.getParam("api_level", MIN_API_LEVEL_FOR_KILL_BACKGROUND_PROCESS)
        if (Build.VERSION.SDK_INT < apiLevel) {
            BusinessLogger.getInstance().log("ProcessKillDetectTask", "sys api-level($apiLevel) version")
            return -1
        }
        return experiment.getParam("min_time", 2000).toLong() // 默认使用2秒
    }
}
