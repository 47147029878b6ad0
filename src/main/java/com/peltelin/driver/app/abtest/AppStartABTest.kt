/*
 * Freezes an experiment flag for the life of the process: on first access the object loads the
 * last stored sign into memory, then listens to the remote toggle and writes each new result to
 * storage only, so isNewTest() keeps returning the start-up value and a change shows only after
 * the next process start.
 */
package com.peltelin.driver.app.abtest

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.PreferenceFactory
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didichuxing.apollo.sdk.IToggle

/**
 * 进程启动实验，实验结果保存在本地，下次启动时生效
 */
object AppStartABTest {

    private const val STORAGE_NAME_APP_PROCESS_AB_TEST = "storage_name_app_process_ab_test"
    private const val STORAGE_KEY_SIGN_APP_PROCESS_AB_TEST = "storage_key_sign_app_process_ab_test"

    private const val APOLLO_HHDRIVER_APP_PROCESS_START_EXP = "hhdriver_app_process_start_exp"

    //静态toggle值，不用每次都要查询本地文件
    private val kvStore =
        PreferenceFactory.getInstance().getStorage(STORAGE_NAME_APP_PROCESS_AB_TEST, true)
    private var isNewTest: Boolean = false

    init {
        isNewTest = kvStore.getBoolean(STORAGE_KEY_SIGN_APP_PROCESS_AB_TEST, false)
        AbTestManager.getInstance().addToggleListener(APOLLO_HHDRIVER_APP_PROCESS_START_EXP, false, ToggleServiceProvider.OnToggleChanged {
            refreshABTestSign(it)
        })
    }

    @JvmStatic
    fun isNewTest(): Boolean {
        return isNewTest
    }

    private fun refreshABTestSign(toggle: IToggle?) {
        // A null toggle counts as not allowed, so false is stored.
        val isAllowed = toggle?.allow() ?: false
        kvStore.putBoolean(STORAGE_KEY_SIGN_APP_PROCESS_AB_TEST, isAllowed)
    }
}
