package com.peltelin.driver.gray.net

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * The getIndexGrayStyle answer: whether the white-listed pages are shown grey.
 */
class GrayStyleResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("is_grey")
        var isGrey: Boolean? = null
    }
}
