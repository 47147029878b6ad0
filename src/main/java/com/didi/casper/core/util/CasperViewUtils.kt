package com.didi.casper.core.util

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.didi.casper.core.business.model.CACasperCardModel

object CasperViewUtils {
    /**
     * An empty slot for a card that has no view, so that the page keeps its place; tagged with the
     * card id.
     */
    @JvmStatic
    fun createView(context: Context, card: CACasperCardModel): View =
        FrameLayout(context).apply { tag = card.cardId }
}
