/*
 * Lets the Casper SDK follow foreground and background changes by wrapping each callback in an
 * OnBackgroundObserver that is handed to ActivityLifecycleManager. The observers map remembers
 * each wrapper so that unregistering passes the same instance that was registered. Both methods do
 * nothing when the config has no application.
 */
package com.lorretro.libdynamic.casper

import android.util.SparseArray
import com.didi.casper.core.base.protocol.CACasperAppStateChangedHandlerProtocol
import com.lorretro.libdynamic.KfDynamicConfig
import com.lorretro.libdynamic.lifecycle.ActivityLifecycleManager
import com.lorretro.libdynamic.lifecycle.OnBackgroundObserver

internal class CasperAppStateChangedHandler(private val config: KfDynamicConfig) : CACasperAppStateChangedHandlerProtocol {

    /**
     * Keys are the SDK's lambdas, so registering the same callback twice reuses its existing
     * wrapper.
     */
    private val observers = HashMap<(Boolean) -> Unit, OnBackgroundObserver>()

    override fun registerAppStateChangedListener(changed: (Boolean) -> Unit) {
        config.application?.let {
            ActivityLifecycleManager.init(it, observers.getOrPut(changed) {
                object : OnBackgroundObserver {
                    /**
                     * The activity stack is ignored; only the background flag reaches the
                     * callback.
                     */
                    override fun onActivityChanged(stack: SparseArray<String>, background: Boolean) = changed(background)
                }
            })
        }
    }

    override fun unRegisterAppStateChangedListener(changed: (Boolean) -> Unit) {
        config.application?.let {
            // For a callback that was never registered, remove returns null, and that null is what
            // the manager receives.
            ActivityLifecycleManager.unregisterObserver(it, observers.remove(changed))
        }
    }
}
