/*
 * Starts the offline package manager, then registers FKInternalModule with FusionEngine under the
 * name "FKInternalModule"; JvmStatic lets Java call init directly.
 */
package com.didi.onehybrid.offline

import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.offline.bridgemodule.FKInternalModule
import com.didi.onehybrid.util.log.FusionLog
import com.didichuxing.pkg.download.OfflinePkgMgr

object OfflineBundleInit {

    @JvmStatic
    fun init() {
        FusionLog.log("OfflineBundleInit", "OfflinePkgMgr Init ...")
        OfflinePkgMgr.getInstance().init()
        FusionEngine.registerModule("FKInternalModule", FKInternalModule::class.java)
    }

}
