package com.sdk.address.address.confirm.search.page.map

/**
 * Anchors that place a label bitmap next to an icon drawn at iconAnchor over the same map point:
 * below it and centred, or beside it at its end or start, vertically centred.
 */
object AnchorCalculator {

    /** Centred under the icon. */
    fun anchorForCenter(iconAnchor: Anchor, iconWidth: Int, iconHeight: Int, width: Int, height: Int): Anchor {
        val iconLeft = -iconAnchor.x * iconWidth
        val iconBottom = (1 - iconAnchor.y) * iconHeight
        val left = iconLeft + iconWidth / 2f - width / 2f
        return anchorOf(left, iconBottom, width, height)
    }

    /** After the icon's end, centred on its height. */
    fun anchorForEnd(iconAnchor: Anchor, iconWidth: Int, iconHeight: Int, width: Int, height: Int): Anchor {
        val iconRight = (1 - iconAnchor.x) * iconWidth
        return anchorOf(iconRight, middleTop(iconAnchor, iconHeight, height), width, height)
    }

    /** Before the icon's start, centred on its height. */
    fun anchorForStart(iconAnchor: Anchor, iconWidth: Int, iconHeight: Int, width: Int, height: Int): Anchor {
        val iconLeft = -iconAnchor.x * iconWidth
        return anchorOf(iconLeft - width, middleTop(iconAnchor, iconHeight, height), width, height)
    }

    private fun middleTop(iconAnchor: Anchor, iconHeight: Int, height: Int): Float {
        val iconTop = -iconAnchor.y * iconHeight
        return iconTop + iconHeight / 2f - height / 2f
    }

    /** The anchor of a bitmap whose top left corner lies at (left, top) from the map point. */
    private fun anchorOf(left: Float, top: Float, width: Int, height: Int): Anchor {
        return Anchor(if (width == 0) 0f else -left / width, if (height == 0) 0f else -top / height)
    }
}
