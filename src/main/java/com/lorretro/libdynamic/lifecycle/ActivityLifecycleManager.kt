/*
 * Keeps each activity's latest lifecycle callback in a map keyed by its hash code and, after every
 * change, tells observers whether the app counts as backgrounded. Callbacks from the nested
 * listener go through changeItem or removeItem. Those methods update the shared map, then notify
 * observers in the order they were registered.
 */
package com.lorretro.libdynamic.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.SparseArray

object ActivityLifecycleManager {
    private class LifecycleCallbacks: Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            changeItem(activity.hashCode(), activity.javaClass.name, CREATE)
        }

        override fun onActivityStarted(activity: Activity) {
            pushItem(activity.hashCode(), activity.javaClass.name, STARTED)
        }

        override fun onActivityResumed(activity: Activity) {
            pushItem(activity.hashCode(), activity.javaClass.name, RESUMED)
        }

        override fun onActivityPaused(activity: Activity) {
            // A finishing activity keeps its previous entry, often RESUMED, so the app does not
            // read as background until that activity is destroyed.
            if (!activity.isFinishing) {
                pushItem(activity.hashCode(), activity.javaClass.name, PAUSED)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (!activity.isFinishing) {
                pushItem(activity.hashCode(), activity.javaClass.name, STOPPED)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // Since API 28 this comes after onActivityStopped: a stopped activity stays stopped.
            if (stack[activity.hashCode()]?.endsWith(STOPPED) == true) return
            // Writing SAVE over STOPPED would make isBackground return false for an app that is
            // really stopped.
            pushItem(activity.hashCode(), activity.javaClass.name, SAVE)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Once the last activity is destroyed, the map is empty, so isBackground returns
            // false.
            removeItem(activity.hashCode(), activity.javaClass.name)
        }
    }

    const val RESUMED = "onActivityResumed"
    const val CREATE = "onActivityCreated"
    const val STARTED = "onActivityStarted"
    const val PAUSED = "onActivityPaused"
    const val STOPPED = "onActivityStopped"
    const val SAVE = "onActivitySaveInstanceState"


    // ==== INSTANCE
    private val stack = SparseArray<String>()

    private val observers = mutableListOf<OnBackgroundObserver>()

    private val lifecycleCallbacks = LifecycleCallbacks()
    private fun changeItem(code: Int, className: String, state: String) {
        // isBackground and onActivitySaveInstanceState rely on the "class|state" format through
        // their suffix checks. Observers receive the live map itself.
        stack.put(code, "$className|$state")
        observers.forEach { it.onActivityChanged(stack, isBackground()) }
    }

    private fun pushItem(code: Int, className: String, state: String) {
        changeItem(code, className, state)
    }

    private fun removeItem(code: Int, className: String) {
        stack.remove(code)
        observers.forEach { it.onActivityChanged(stack, isBackground()) }
    }

    /**
     * Activities created before this call are not recorded until their next callback.
     */
    fun init(application: Application, observer: OnBackgroundObserver? = null) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        observer?.let { registerObserver(observer) }
    }

    /**
     * @return 当前应用是否处于后台，所有Activity均为stop状态则为true，没有一个Activity则为false
     */
    private fun isBackground(): Boolean {
        // For example, {A: stopped, B: resumed} gives false at B, {A: stopped} gives true, and an
        // empty map gives false.
        var r = stack.size() != 0
        for (i in 0 until stack.size()) {
            val p = stack[stack.keyAt(i)]
            // Entries are "class|state", so the suffix check reads the last recorded callback.
            if (!p.endsWith(STOPPED)) return false
        }
        return r
    }

    private fun registerObserver(observer: OnBackgroundObserver) {
        // Duplicates are ignored, so each observer is notified once per change.
        if (observers.contains(observer) == false) observers.add(observer)
    }

    /**
     * This detaches the callbacks for every observer. A null observer removes nothing from the
     * list.
     */
    fun unregisterObserver(application: Application, observer: OnBackgroundObserver? = null) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        observers.remove(observer)
    }
}
