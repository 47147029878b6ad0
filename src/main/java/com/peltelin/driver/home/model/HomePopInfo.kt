package com.peltelin.driver.home.model

import com.google.gson.annotations.SerializedName

/**
 * The heat-map tip of the home header ("dGeoReverse/index" with data_tag heat_map).
 */
class HomePopInfo : HomeResponse<HomePopInfo.HotMapInfo>() {

    val hotMapInfo: HotMapInfo?
        get() = data

    class HotMapInfo {
        /** 1 shows the tip, anything else hides it. */
        @SerializedName("status")
        var status = 0

        /** How long until the tip is asked for again, in milliseconds. */
        @SerializedName("interval")
        var interval: Long? = null
    }
}
