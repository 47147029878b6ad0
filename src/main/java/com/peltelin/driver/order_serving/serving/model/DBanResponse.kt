/*
 * Gson-mapped server response whose optional data block holds a status code, toast text and a
 * banned-state title; Data implements Serializable.
 */
package com.peltelin.driver.order_serving.serving.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DBanResponse(
    @SerializedName("data")
    val data: Data?
) : BaseNetResponse() {

    class Data(
        @SerializedName("status")
        val status: Int,
        @SerializedName("toast_text")
        val toastText: String,
        @SerializedName("has_baned_title")
        val hasBanedTitle: String
    ) : Serializable
}
