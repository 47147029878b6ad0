package com.didi.sdk.business.core.home.component.widgets.protocol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.NIndexMenuResponse.Data.ServInfo
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The home list's platform-rules row: the menu's service message; a tap opens the service
 * standard page when the menu gives one.
 */
class HomePlatformRulesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rulesTextView: KfTextView

    private var servInfo: ServInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_platform_rules, this, true)
        rulesTextView = findViewById(R.id.platform_rules_text_view)
        setOnClickListener {
            servInfo?.servStandardUrl?.takeUnless { TextUtil.isEmpty(it) }?.let {
                ActionLauncher.getInstance().launch(context, it)
            }
        }
    }

    fun bang(info: ServInfo) {
        servInfo = info
        rulesTextView.text = info.servMsg ?: ""
        visibility = if (TextUtil.isEmpty(info.servMsg)) View.GONE else View.VISIBLE
    }
}
