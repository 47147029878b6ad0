/*
 * Records the first render batch start time on the object three parent hops up from the task, and
 * hands that shared time back to every caller.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

class RenderStartTimeRecorder(private val parent: RenderResultTask): (CACasperCardModel, Long) -> Long {
    override fun invoke(card: CACasperCardModel, batchRenderStartTime: Long): Long {
        return recordRenderStartTime(card, batchRenderStartTime)
    }

    fun recordRenderStartTime(card: CACasperCardModel, batchRenderStartTime: Long): Long {
        // Only the first batch start time is kept
        if (parent.parent.parent.renderStartTime.get() == 0L) {
            parent.parent.parent.renderStartTime.set(batchRenderStartTime)
        }
        // The card argument is not used, and a null stored value is returned as 0.
        return parent.parent.parent.renderStartTime.get() ?: 0L
    }
}
