package com.kf.universal.base.http.config

/**
 * UnionPay scheme
 */
internal object AppSchemeConfig {

    /**
     * The scheme which used by UnionPay SDK
     */
    const val unionPayScheme: String = "sampleapp://pay/"

}
