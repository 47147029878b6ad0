/*
 * Holds three rollout flags read from the kfdriver_privacy_remove_params A/B toggle and exposes
 * each as a Boolean. The object's init fetches the toggle and registers a listener that reloads
 * all three flags on change. It then loads them once, so values are set when the object is first
 * used. A missing param leaves its flag at 0, which means off.
 */
package com.didi.sdk.foundation.net.privacy

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didichuxing.apollo.sdk.IToggle

object PrivacyParamsApollo {

    private const val TAG = "PrivacyParamsApollo"

    /**
     * Only exactly 1 enables a flag; any other value, e.g. 2, counts as disabled.
     */
    fun allowOldPrivacyParamRemove(): Boolean = allowOldPrivacyParamRemoveFlag == 1

    fun allowOldPrivacyHeaderRemove(): Boolean = allowOldPrivacyHeaderRemoveFlag == 1

    fun allowNewPrivacy(): Boolean = allowNewPrivacyFlag == 1

    /**
     * 兼容的老隐私参数移除的灰度情况
     */
    private var allowOldPrivacyParamRemoveFlag = 0

    /**
     * 兼容的老隐私头信息移除的灰度情况
     */
    private var allowOldPrivacyHeaderRemoveFlag = 0

    /**
     * 新隐私规则的开关
     */
    private var allowNewPrivacyFlag = 0


    init {
        val toggle = AbTestManager.getInstance().getToggle(
            "kfdriver_privacy_remove_params",
            ToggleServiceProvider.ToggleListener { refreshConfig(it) }
        ) as IToggle
        // Loads the current values right away instead of leaving all flags at 0 until the listener
        // runs.
        refreshConfig(toggle)
    }

    private fun refreshConfig(toggle: IToggle) {
        allowOldPrivacyParamRemoveFlag = toggle.experiment.getParam("allow_old_privacy_param_remove", 0)
        allowOldPrivacyHeaderRemoveFlag = toggle.experiment.getParam("allow_old_privacy_header_remove", 0)
        allowNewPrivacyFlag = toggle.experiment.getParam("allow_new_privacy", 0)
        BusinessLogger.getInstance().info(
            TAG, "privacy params remove apollo: allow_old_privacy_param_remove=${allowOldPrivacyParamRemoveFlag}, allow_old_privacy_header_remove=${allowOldPrivacyHeaderRemoveFlag}, allow_new_privacy=${allowNewPrivacyFlag}"
        )
    }
}
