/*
 * Picks the popup source text from the hhdriver_pop_source_config toggle. It returns the server
 * text when the experiment asks for it, otherwise a local template, and otherwise an empty string.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.AppInfoService

object MarketPopupUtil {
    private const val KFDRIVER_POP_SOURCE_CONFIG = "hhdriver_pop_source_config"

    fun getSourceTxt(serverSource: String?): String {
        val abTest = AbTestManager.getInstance().getToggle(KFDRIVER_POP_SOURCE_CONFIG)
        if (abTest.allow()) {
            val testParam = abTest.getExperiment()
            val type = testParam.getParam("use_service", 0)
            //1：使用服务端下发的文案  0：使用下面的本地文案
            if (type == 1) {
                // When use_service is 1 but serverSource is empty, this falls through to the local
                // template.
                if (!serverSource.isNullOrEmpty()) {
                    return serverSource
                }
            }
            val mainPart = abTest.getExperiment().getParam(
                "zx_act_main_part",
                ""
            )
            if (!mainPart.isNullOrEmpty()) {
                // Every {AppName} occurrence in the template is replaced.
                return mainPart.replace("{AppName}", AppInfoService.getInstance().appName)
            }
        }
        return ""
    }
}
