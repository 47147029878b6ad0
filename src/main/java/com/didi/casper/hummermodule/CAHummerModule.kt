package com.didi.casper.hummermodule

import com.didi.casper.core.engine.CACasperSDKEngine

/**
 * Casper's Hummer module: cards whose engine is "hummer" are rendered by [CAHummerRenderEngine].
 */
class CAHummerModule {
    fun init() {
        CACasperSDKEngine.registerRenderEngine(ENGINE_NAME, CAHummerRenderEngine::class.java)
    }

    companion object {
        const val ENGINE_NAME = "hummer"
    }
}
