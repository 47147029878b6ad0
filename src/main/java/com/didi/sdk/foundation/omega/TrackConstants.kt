/*
 * Holds two compile-time string constants used as tracking parameter keys.
 */
package com.didi.sdk.foundation.omega

class TrackConstants {
    companion object {
        const val KEY_REAL_APP_PACKAGE_NAME = "s_app_name"
        const val KEY_COMPANY_ID = "company_id"
    }
}
