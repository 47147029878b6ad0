/*
 * Shows one purchasable member card from a GoodsInfo as a selectable row and reports what the user
 * does with it. The parent calls update with the goods data, which fills the inflated child views,
 * rebinds both click handlers and logs a show event. addListener stores the callback that row
 * clicks report to. A click reports the opposite of the current selected flag but does not redraw
 * the check icon, so the row only changes look when update runs again with new data.
 */
package com.kf.universal.pay.onecar.view.onecar

import com.didichuxing.omega.sdk.init.OmegaSDK
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.didichuxing.security.safecollector.SafeCollector
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.DrawableUtil
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.sdk.method.model.GoodsInfo
import java.util.HashMap

class UniversalPayMemberCardView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ICardView {

    /**
     * Child views are looked up once in init after inflation; each stays null if the layout has no
     * matching id, which is why every use goes through a safe call.
     */
    private var logoImage: ImageView? = null
    private var selectedIcon: ImageView? = null
    private var descText: TextView? = null
    private var nameText: TextView? = null
    private var priceText: TextView? = null
    private var originPriceText: TextView? = null
    private var descInfoIcon: ImageView? = null
    private var labelText: TextView? = null

    /**
     * Set by addListener; until then a click still logs its event but notifies no one.
     */
    private var listener: ICardView.CardListener? = null

    init {
        LayoutInflater.from(this.context).inflate(R.layout.universal_pay_member_card_view, this)
        logoImage = findViewById(R.id.universal_save_card_logo)
        selectedIcon = findViewById(R.id.universal_save_card_selected_corner)
        descText = findViewById(R.id.save_card_desc)
        nameText = findViewById(R.id.save_card_name)
        priceText = findViewById(R.id.save_card_price)
        originPriceText = findViewById(R.id.save_card_origin_price)
        descInfoIcon = findViewById(R.id.save_card_desc_info)
        labelText = findViewById(R.id.save_card_label)
    }

    /**
     * Null info hides the whole card. Each call replaces both click handlers and fires the show
     * event again, so repeated updates log repeated shows.
     */
    override fun update(info: GoodsInfo?) {
        if (info == null) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        setOnClickListener {
            // Computes the toggled state: selected 1 gives 0, and any other value (0, 2, and so
            // on) gives 1; the same number goes to the listener and to the log's type field.
            val isSelected = info.selected != 1
            listener?.onClick(info.goodsId, if (isSelected) 1 else 0)
            val clickParams = HashMap<String, Any>()
            clickParams["type"] = if (isSelected) 1 else 0
            clickParams["title"] = info.title
            clickParams["sku_id"] = info.goodsId
            OmegaSDK.trackEvent("kf_pay_economic_card_button_ck", clickParams)
        }

        if (info.selected == 1) {
            selectedIcon?.setImageResource(R.mipmap.universal_icon_checked)
        } else {
            selectedIcon?.setImageResource(R.mipmap.member_icon_unchecked_dark)
        }
        // The label is hidden when priceTitle is null or empty, and shown otherwise.
        labelText?.visibility = if (TextUtils.isEmpty(info.priceTitle)) View.GONE else View.VISIBLE
        labelText?.text = info.priceTitle
        descText?.text = info.goodsDesc
        nameText?.text = HighlightUtil.highlightWithTextSize(info.goodsName, 24,
                ContextCompat.getColor(context, R.color.color_7A4612))
        priceText?.text = HighlightUtil.highlightWithTextSize(info.price, 24,
                ContextCompat.getColor(context, R.color.color_7A4612))
        // The original price is colored first, then wrapped in square brackets, and the whole
        // bracketed string is struck through.
        originPriceText?.text = HighlightUtil.strikethrough("[${HighlightUtil.highlight(info.originPrice, ContextCompat.getColor(context, R.color.color_000000))}]")
        descInfoIcon?.setOnClickListener {
            val intent = WebActivityIntent()
            intent.setWebUrl(info.goodsUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Setting the package limits the intent to this app's own package.
            intent.`package` = SafeCollector.getPackageName(context)
            context.startActivity(intent)
        }
        logoImage?.let { DrawableUtil.loadImage(context, info.goodsIcon, it) }
        val showParams = HashMap<String, Any>()
        showParams["title"] = info.title
        showParams["sku_id"] = info.goodsId
        OmegaSDK.trackEvent("kf_pay_economic_card_sw", showParams)
    }

    override fun addListener(listener: ICardView.CardListener) {
        this.listener = listener
    }
}
