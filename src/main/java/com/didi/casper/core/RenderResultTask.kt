package com.didi.casper.core

import android.view.View
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.loader.CACasperLoaderManger
import kotlinx.coroutines.CoroutineScope

/**
 * Renders one card: its template is taken from the cache or downloaded, then handed to the
 * card's render engine. Null when the template cannot be had.
 */
class RenderResultTask(
    val parent: RenderCardsTask,
    private val card: CACasperCardModel
) : suspend (CoroutineScope) -> View? {
    override suspend fun invoke(scope: CoroutineScope): View? {
        val manager = parent.parent
        val jsFile = CACasperLoaderManger.loadJS(card.templateUrl, card.getTrackParams()) ?: return null
        card.jsPath = jsFile.absolutePath
        return manager.renderEngineManager.renderView(
            manager.getContext(), card, manager.delegate,
            RenderStartTimeRecorder(this), RenderDurationRecorder(this)
        )
    }
}
