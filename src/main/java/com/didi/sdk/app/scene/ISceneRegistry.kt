/*
 * Service interface supplying a Scene for each registered class key.
 */
package com.didi.sdk.app.scene

import com.didichuxing.foundation.spi.annotation.ServiceInterface

/**
 * 场景注册表
 */
@ServiceInterface
interface ISceneRegistry {
    fun getSceneMap(): Map<Class<*>, Scene> // 场景注册表的map映射
}
