/*
 * Builds a reusable bottom button that inflates its own icon-and-text layout, stacks it vertically
 * and centred, and fills it from XML attributes. setContent pushes an icon resource and a text
 * into the two child views. It finds them through findCachedView, which subclasses may override
 * and which keeps each looked-up child in a lazily created map until clearViewCache empties it.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.core.home.R
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

open class HomeV2BottomBtn @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_bottom_btn, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The top padding is kept as inflated or styled, while left, right and bottom become the
        // _6_dp dimension resolved by getAsPixels.
        setPadding(R.dimen._6_dp.getAsPixels(), paddingTop, R.dimen._6_dp.getAsPixels(), R.dimen._6_dp.getAsPixels())

        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.HHHomeBottomBtn)
        // If the icon attribute is missing, 0 is passed on as the icon, and a missing description
        // becomes an empty string.
        val iconId = attrArray.getResourceId(R.styleable.HHHomeBottomBtn_HHHomeBottomBtn_icon, 0)
        val desc = attrArray.getString(R.styleable.HHHomeBottomBtn_HHHomeBottomBtn_desc) ?: ""
        setContent(iconId, desc)
        // The typed array is recycled only after both values have been read.
        attrArray.recycle()
    }

    private var viewCache: HashMap<Int, View>? = null

    // The casts throw if the layout binds these ids to other view types.
    fun setContent(iconResId: Int, desc: String) {
        (findCachedView(R.id.home_v2_icon) as NetImageView).setImageResource(iconResId)
        (findCachedView(R.id.home_v2_desc) as KfTextView).text = desc
    }

    // Looks a child view up by id once and keeps it for later calls
    open fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        // A miss walks the view tree once and stores the result, so repeated setContent calls
        // reuse it.
        if (view == null) {
            view = findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }

    // After clearing, the next lookups search the view tree again.
    open fun clearViewCache() {
        viewCache?.clear()
    }

}
