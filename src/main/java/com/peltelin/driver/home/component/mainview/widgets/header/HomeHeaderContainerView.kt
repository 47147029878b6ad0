package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeRepository
import com.peltelin.driver.home.model.HomePageInfo

/**
 * The home list's head: the place the driver is at with its refresh button, the data panel and
 * the entry buttons' card ([HomeJinGangView]) while the menu brings entries.
 */
class HomeHeaderContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val placeView: KfTextView
    private val dataPanel: LinearLayout
    private val entries: HomeJinGangView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_header, this, true)
        placeView = findViewById(R.id.home_header_place)
        dataPanel = findViewById(R.id.home_header_data_panel)
        entries = findViewById(R.id.home_header_entries)
        findViewById<View>(R.id.home_header_loc_refresh).setOnClickListener {
            HomeRepository.requestHomeData(HomeRepository.FLAG_REQUEST_LOC_INFO)
        }
    }

    fun bind(info: HomePageInfo.HeaderInfo) {
        placeView.text = info.geoInfo?.poiName ?: info.geoInfo?.cityName ?: ""
        dataPanel.removeAllViews()
        info.pageTitle?.forEach { item ->
            dataPanel.addView(cell("${item.value ?: ""}${item.unit ?: ""}\n${item.title ?: ""}", item.url))
        }
        val links = info.menuItems.orEmpty()
        entries.visibility = if (links.isEmpty()) View.GONE else View.VISIBLE
        if (links.isNotEmpty()) {
            entries.refresh(links)
        }
    }

    /** A changed head comes under "dt", as the other rows' changes do. */
    fun bindPartial(payloads: MutableMap<String, Any?>) {
        (payloads["dt"] as? HomePageInfo.HeaderInfo)?.let { bind(it) }
    }

    private fun cell(text: String, url: String?): KfTextView = KfTextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        if (!url.isNullOrEmpty()) {
            setOnClickListener { ActionLauncher.getInstance().launch(context, url) }
        }
    }
}
