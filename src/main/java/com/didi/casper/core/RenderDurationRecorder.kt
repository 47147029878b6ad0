/*
 * Keeps a running maximum of render durations on the object three parent hops up from the task,
 * and stores that maximum against each reported card.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

class RenderDurationRecorder(private val parent: RenderResultTask) : (CACasperCardModel, Long) -> Unit {
    override fun invoke(card: CACasperCardModel, renderDuration: Long) {
        recordMaxRenderTime(card, renderDuration)
    }

    fun recordMaxRenderTime(cardModel: CACasperCardModel, renderDuration: Long) {
        // A missing stored value counts as 0; for example, a stored 120 with a new duration of 80
        // keeps 120, while 150 replaces it.
        val maxRenderTime = (parent.parent.parent.maxRenderTime.get() ?: 0L).coerceAtLeast(renderDuration)
        parent.parent.parent.maxRenderTime.set(maxRenderTime)
        // The card is keyed with the running maximum, not with its own duration.
        parent.parent.parent.sdkRenderDurationParams[cardModel] = maxRenderTime
    }
}
