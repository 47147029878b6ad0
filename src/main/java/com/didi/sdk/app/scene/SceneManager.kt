/*
 * Tracks which scene the app is in and tells registered listeners when it changes. initSceneMap
 * must run first: it hooks activity lifecycle callbacks and fills the class-to-scene map from
 * every ISceneRegistry found by ServiceLoaders. A created or newly resumed activity resets the
 * page stack to its mapped scene. Callers then push and pop sub-scenes on that stack, or on a
 * separate service stack. Both stacks report changes to the same listener list.
 */
package com.didi.sdk.app.scene

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.didichuxing.foundation.spi.ServiceLoaders
import java.util.Stack

object SceneManager {

    private var currentActivity: Activity? = null
    /**
     * Maps an activity class to its page scene; a later registry overwrites an earlier entry for
     * the same class.
     */
    private val sceneMap = hashMapOf<Class<*>, Scene>()
    private val sceneStack = Stack<Scene>()
    private val serviceSceneStack = Stack<Scene>()
    @JvmStatic
    fun registerSceneChangeListener(sceneChangeListener: ISceneChangeListener) {
        // A listener that is already registered is ignored, so each one is notified at most once
        // per change.
        if (sceneChangeListenerList.contains(sceneChangeListener)) {
            return
        }
        sceneChangeListenerList.add(sceneChangeListener)
    }

    @JvmStatic
    fun unRegisterSceneListener(sceneChangeListener: ISceneChangeListener) {
        if (!sceneChangeListenerList.contains(sceneChangeListener)) {
            return
        }
        sceneChangeListenerList.remove(sceneChangeListener)
    }
    private val sceneChangeListenerList = arrayListOf<SceneManager.ISceneChangeListener>()
    private val TAG = "SceneManager"


    /**
     * 需要过滤的Activity class
     */
    var filterActivity: Class<*>? = null

    @JvmField
    val UNKNOWN_SCENE = Scene("unknown", "unknown")

    @JvmStatic
    fun initSceneMap(application: Application) {
        application.registerActivityLifecycleCallbacks(activityListener)
        val sceneRegistries = ServiceLoaders.load(ISceneRegistry::class.java)
        sceneRegistries.forEach {
            it.getSceneMap().forEach { item ->
                sceneMap[item.key] = item.value
            }
        }
    }

    

    private val activityListener = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // When filterActivity is null, the class is compared against an empty string, which
            // never matches, so no activity is skipped.
            if (activity.javaClass == (filterActivity ?: "")) {
                return
            }
            enterPageScene(activity.javaClass)
            // Set here so that the resume right after creation sees the same activity and does not
            // enter the scene a second time.
            currentActivity = activity
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity.javaClass == (filterActivity ?: "")) {
                return
            }
            // Only a switch to a different activity, such as returning to an earlier one,
            // re-enters a scene; resuming the same activity again changes nothing.
            if (currentActivity != activity) {
                currentActivity = activity
                // An activity implementing IEnterSceneListener chooses its own scene instead of
                // getting the mapped page scene.
                if (currentActivity is IEnterSceneListener) {
                    (currentActivity as? IEnterSceneListener)?.enterScene()
                } else {
                    enterPageScene(activity.javaClass)
                }
            }
        }
    }

    

    @JvmStatic
    fun enterScene(scene: Scene) {
        Log.i(TAG, String.format("enter scene %s", scene))
        val oldScene = safePeek(sceneStack)
        // The scene is pushed even when it equals the top, so a stack [A] becomes [A, A] without
        // notifying listeners.
        sceneStack.push(scene)
        if (oldScene == scene) {
            return
        }
        sceneChangeListenerList.forEach { it.sceneChange(scene) }
    }

    @JvmStatic
    fun exitScene(scene: Scene) {
        Log.i(TAG, String.format("exit scene %s", scene))
        // indexOf finds the lowest match, or -1 if the scene is absent, which makes the call a
        // no-op.
        val position = sceneStack.indexOf(scene)
        val length = sceneStack.size
        if (position > length - 1 || position < 0) {
            return
        }
        // Pops the matched scene and everything above it, so exiting S1 from [P, S1, S2] leaves
        // [P] and listeners receive P.
        for (i in position until length) {
            sceneStack.pop()
        }
        val oldScene = safePeek(sceneStack)
        // Listeners are notified even if the new top equals the exited scene, and they receive
        // null when the stack is now empty.
        sceneChangeListenerList.forEach { it.sceneChange(oldScene) }
    }

    @JvmStatic
    fun enterPageScene(page: Class<*>) {
        val scene = sceneMap[page] ?: UNKNOWN_SCENE
        Log.i(TAG, String.format("enter page %s,  scene %s", page.simpleName, scene))
        val oldScene = safePeek(sceneStack)
        // A page scene replaces the whole stack, dropping any sub-scenes of the previous page.
        sceneStack.clear()
        sceneStack.push(scene)
        if (oldScene == scene) {
            return
        }
        sceneChangeListenerList.forEach { it.sceneChange(scene) }
    }

    @JvmStatic
    fun exitPageScene(page: Class<*>) {
        // Pages without a mapped scene return before logging; UNKNOWN_SCENE is never removed this
        // way.
        val scene = sceneMap[page]?: return
        Log.i(TAG, String.format("exit page %s,  scene %s", page.simpleName, scene))
        val position = sceneStack.indexOf(scene)
        val length = sceneStack.size
        if (position > length - 1 || position < 0) {
            return
        }
        for (i in position until length) {
            sceneStack.pop()
        }
        val oldScene = safePeek(sceneStack)
        sceneChangeListenerList.forEach { it.sceneChange(oldScene) }
    }

    @JvmStatic
    fun enterServiceScene(scene: Scene) {
        Log.i(TAG, String.format("enter service scene %s", scene))
        val oldScene = safePeek(serviceSceneStack)
        // Service scenes live on their own stack but notify the same listeners as page scenes.
        serviceSceneStack.push(scene)
        if (oldScene == scene) {
            return
        }
        sceneChangeListenerList.forEach { it.sceneChange(scene) }
    }

    @JvmStatic
    fun exitServiceScene(scene: Scene) {
        Log.i(TAG, String.format("exit service scene %s", scene))
        val position = serviceSceneStack.indexOf(scene)
        val length = serviceSceneStack.size
        if (position > length - 1 || position < 0) {
            return
        }
        for (i in position until length) {
            serviceSceneStack.pop()
        }
        val oldScene = safePeek(serviceSceneStack)
        sceneChangeListenerList.forEach { it.sceneChange(oldScene) }
    }

    @JvmStatic
    fun getSceneCurrent(): Scene? {
        return safePeek(sceneStack)
    }

    @JvmStatic
    fun getServiceSceneCurrent(): Scene? {
        return safePeek(serviceSceneStack)
    }

    @JvmStatic
    fun clear() {
        // Empties both stacks without notifying listeners.
        sceneStack.clear()
        serviceSceneStack.clear()
    }

    private fun <E> safePeek(stack: Stack<E>): E? {
        // Returns null instead of throwing on an empty stack.
        return if (stack.empty()) null else stack.peek()
    }

    interface ISceneChangeListener {
        fun sceneChange(scene: Scene?)
    }

    interface IEnterSceneListener {
        fun enterScene()
    }

    
    @JvmField
    var enterSceneListener: IEnterSceneListener? = null
}
