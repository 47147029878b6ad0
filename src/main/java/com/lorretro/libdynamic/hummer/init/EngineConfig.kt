/*
 * Holds the namespace and optional HTTP delegate that HummerInitHelper hands to the Hummer engine.
 */
package com.lorretro.libdynamic.hummer.init

import com.lorretro.libdynamic.net.DynamicNet

/**
 *
 * Description: 动态引擎配置类
 */
class EngineConfig @JvmOverloads constructor(
    var nameSpace: String = "",
    var hummerHttpDelegate: DynamicNet.HummerHttpDelegate? = null
) {
    /**
     * Returns a separate instance with the same two values, so later changes to this one's vars
     * don't reach it.
     */
    fun build(): EngineConfig = EngineConfig(nameSpace, hummerHttpDelegate)
}
