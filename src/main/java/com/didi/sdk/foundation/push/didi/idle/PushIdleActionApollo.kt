/*
 * Decides whether idle-time push actions may run on this device, using settings from the
 * kfdriver_push_idle_action toggle. The settings are loaded when the object is first used and
 * reloaded each time the toggle callback fires. refreshConfig overwrites the shared fields.
 * allowIdleAction() then checks the toggle flag and compares the current device brand and model
 * with comma-separated white lists. getBackTimeMs() returns the configured backup delay.
 */
package com.didi.sdk.foundation.push.didi.idle

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didichuxing.apollo.sdk.IToggle
import com.didichuxing.security.safecollector.SafeCollector

object PushIdleActionApollo {
    private const val TAG = "PushIdleActionApollo"

    private const val DEFAULT_BACK_TIME_MS = 5000
    private const val WHITE_ALL_DEFAULT = "all"

    private var allowIdleAction = false

    private var backTimeMs = DEFAULT_BACK_TIME_MS

    private var whiteBrands = HashSet<String>()
    private var whiteModels = HashSet<String>()

    init {
        val toggle = AbTestManager.getInstance()
            .getToggle("kfdriver_push_idle_action", ToggleServiceProvider.ToggleCallback { refreshConfig(it) })
        refreshConfig(toggle as IToggle)
    }

    private fun refreshConfig(toggle: IToggle) {
        allowIdleAction = toggle.allow()
        backTimeMs = toggle.experiment.getParam("back_time_ms", DEFAULT_BACK_TIME_MS)
        // The sets are cleared before they are refilled, so entries removed in a new config stop
        // matching.
        whiteBrands.clear()
        val whiteBrandsStr = toggle.experiment.getParam("white_brands", "")
        // Entries are not trimmed, so "a, b" stores " b" and a brand must equal an entry exactly.
        // The literal all entry admits every brand.
        val brands = whiteBrandsStr.split(",")
        brands.forEach {
            whiteBrands.add(it)
        }

        whiteModels.clear()
        val whiteModelsStr = toggle.experiment.getParam("white_models", "")
        val models = whiteModelsStr.split(",")
        models.forEach {
            whiteModels.add(it)
        }

        BusinessLogger.getInstance().info(
            TAG,
            "push idle action: allow=$allowIdleAction, back_time_ms=$backTimeMs, white_brands=$whiteBrandsStr, white_models=$whiteModelsStr"
        )
    }

    @JvmStatic
    fun allowIdleAction(): Boolean {
        if (!allowIdleAction) {
            BusinessLogger.getInstance().info(TAG, "push idle action not allow")
            return false
        }

        val isMatchBrand = whiteBrands.contains(WHITE_ALL_DEFAULT) || whiteBrands.contains(
            SafeCollector.getBrand()
            )
        val isMatchModel = whiteModels.contains(WHITE_ALL_DEFAULT) || whiteModels.contains(
            SafeCollector.getModel())

        BusinessLogger.getInstance().info(TAG, "isMatchBrand=$isMatchBrand isMatchModel=$isMatchModel, current device brand=${SafeCollector.getBrand()}, current device model=${SafeCollector.getModel()}")

        // Both lists must match. For example, white_brands=all with white_models=X admits only
        // devices whose model is exactly X.
        return isMatchBrand && isMatchModel
    }

    @JvmStatic
    fun getBackTimeMs(): Int = backTimeMs

}
