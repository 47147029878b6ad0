package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.didi.casper.core.business.model.CACasperCardModel
import kotlinx.coroutines.launch

/**
 * The home page's entry buttons (jin gang wei), drawn as one Casper card whose template URL the
 * toggle hh_driver_homepage_jingang_card_url gives; with the toggle off or without a URL nothing
 * shows.
 */
class HomeJinGangView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mCasperToggle by lazy { HomeJinGangViewMCasperToggleClosure.getCasperToggle() }
    private val mCasperRenderManager by lazy { HomeJinGangViewMCasperRenderManagerClosure(context).getCasperRenderManager() }
    private val mainScope by lazy { HomeJinGangViewMainScopeClosure.getMainScope() }

    /** Renders [data], the entries, into the card that the toggle names. */
    fun refresh(data: List<*>) {
        mCasperToggle?.takeIf { it.allow() }?.getParam("url", "")?.takeIf { it.isNotEmpty() }?.let { pageUrl ->
            mainScope.launch(block = HomeJinGangViewRefreshInlinedLetLambda1(pageUrl, this, data))
        }
    }

    /** Loads the card at [pageUrl] and shows it with [data] as its render data. */
    suspend fun renderCards(data: List<*>, pageUrl: String) {
        val card = CACasperCardModel(pageUrl, null, "hummer", pageUrl, null)
        val cardView = mCasperRenderManager.renderCard(card, mapOf("data" to data)) ?: return
        removeAllViews()
        addView(cardView)
    }
}
