package com.peltelin.driver.home.banner.model

import java.io.Serializable

/**
 * One page of the home popup banner: a poster image or a web page, with its link and the tracking
 * it sends when it shows, is clicked and is closed.
 */
class PopupBannerItem(val data: Data) : Serializable {

    class Data(
        val id: String?,
        val type: Type,
        /** The poster's image for IMAGE, the page's address for H5 and H5_CUSTOM_WIDTH. */
        val url: String?,
        val jumpUrl: String?,
        val trackInfo: String?,
        /** Height over width of the page. */
        val heightRatio: Float,
        /** Who offers the activity, shown under the banner. */
        val sourceText: String?,
        val showTrackUrl: ArrayList<String>?,
        val adTrackUrl: ArrayList<String>?,
        val closeTrackUrl: ArrayList<String>?
    ) : Serializable {

        val imageUrl: String?
            get() = url

        val eventId: String?
            get() = id

        enum class Type {
            IMAGE, H5, H5_CUSTOM_WIDTH
        }
    }
}
