/*
 * Reads Apollo toggles and their experiment parameters and returns each as a boolean, int, string
 * or typed value, with a fallback the caller supplies. Every method fetches the toggle from
 * ApolloSdk again, so no state is kept between calls.
 */
package com.didi.onehybrid.util.toggle

import com.didichuxing.apollo.sdk.ApolloSdk

object ToggleUtils {

    fun getStatus(key: String?): Boolean {
        return getStatus(key, false)
    }

    fun getStatus(key: String?, defaultStatus: Boolean): Boolean {
        return ApolloSdk.getToggle(key, defaultStatus).allow()
    }

    fun getApolloExperimentBoolean(
        toggleKey: String?,
        experimentKey: String?,
        defaultExperimentValue: Int,
        exactExperimentValue: Int
    ): Boolean {
        val toggle = ApolloSdk.getToggle(toggleKey)
        if (toggle.allow()) {
            // Example: with default 0 and exact 2, a stored param of 2 gives true, while param 1
            // or a disallowed toggle gives false.
            val experimentValue = toggle.experiment.getParam(experimentKey, defaultExperimentValue) as Int?
            if (experimentValue != null && experimentValue == exactExperimentValue) {
                return true
            }
        }
        return false
    }

    fun getApolloExperimentIntValue(toggleKey: String?, experimentKey: String?, defaultExperimentValue: Int): Int {
        var experimentValue = defaultExperimentValue
        val toggle = ApolloSdk.getToggle(toggleKey)
        if (toggle != null && toggle.allow()) {
            // Reading the param as Number and calling toInt accepts any numeric type; a stored 3.7
            // becomes 3.
            experimentValue = toggle.experiment.getParam<Number>(experimentKey, defaultExperimentValue).toInt()
        }
        return experimentValue
    }

    fun getApolloExperimentStringValue(toggleKey: String?, experimentKey: String?, defaultExperimentValue: String): String {
        // A disallowed toggle returns an empty string here, not defaultExperimentValue.
        var experimentValue = ""
        val toggle = ApolloSdk.getToggle(toggleKey)
        if (toggle != null && toggle.allow()) {
            experimentValue = toggle.experiment.getParam(experimentKey, defaultExperimentValue)
        }
        return experimentValue
    }

    fun <T> getApolloExperimentParam(toggleKey: String?, paramKey: String?, defaultValue: T): T {
        val toggle = ApolloSdk.getToggle(toggleKey)
        // There is no allow() check, so the param is read even when the toggle is off.
        return toggle.experiment.getParam(paramKey, defaultValue)
    }

    /**
     * 判断是否命中对照组
     */
    fun hitControlGroup(key: String?): Boolean {
        var hit = false
        val toggle = ApolloSdk.getToggle(key)
        // A control-group hit needs the toggle to be allowed and its experiment to be named
        // exactly "control_group"; any other case returns false.
        if (null != toggle && toggle.allow() && null != toggle.experiment) {
            val experiment = toggle.experiment
            if ("control_group" == experiment.name) {
                hit = true
            }
        }
        return hit
    }
}
