package com.lorretro.libdynamic.casper

import com.didi.casper.core.base.protocol.CACasperAppStateChangedHandlerProtocol
import com.lorretro.libdynamic.KfDynamicConfig
import com.lorretro.libdynamic.lifecycle.ActivityLifecycleManager

internal class CasperAppStateChangedHandler(private val config: KfDynamicConfig) : CACasperAppStateChangedHandlerProtocol {

    /**
     * Registration needs config.application; when it is null the call does nothing.
     */
    override fun registerAppStateChangedListener(changed: (Boolean) -> Unit) {
        config.application?.let {
            ActivityLifecycleManager.init(it)
        }
    }

    /**
     * Unregistering has the same null check, so it acts on the application registered above.
     */
    override fun unRegisterAppStateChangedListener(changed: (Boolean) -> Unit) {
        config.application?.let {
            ActivityLifecycleManager.unregisterObserver(it)
        }
    }
}
