/*
 * A generic network response whose Gson-mapped "data" field holds the typed payload, or null when
 * absent.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

open class HomeResponse<T>: BaseNetResponse() {
    @JvmField
    @SerializedName("data")
    var data: T? = null
}
