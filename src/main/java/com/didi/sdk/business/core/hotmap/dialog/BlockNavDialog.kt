/*
 * A bottom-style dialog that keeps the HHDialogFragment layout and restyles only the views the
 * base class returns: the title text size is set to 18, and the main icon is resized to a fixed
 * square.
 */
package com.didi.sdk.business.core.hotmap.dialog

import android.widget.ImageView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.widgets.KfTextView

class BlockNavDialog(dialogInfo: DialogServiceProvider.DialogInfo) : HHDialogFragment(dialogInfo) {

    override fun getTitleView(): KfTextView? {
        return super.getTitleView()?.apply {
            textSize = 18f
        }
    }

    override fun getMainIconView(): ImageView? {
        return super.getMainIconView()?.apply {
            val params = layoutParams
            // Width and height read the same dimension, so the icon stays square; the params are
            // assigned back so the view applies the new size.
            params.height = R.dimen._150_dp.getAsPixels()
            params.width = R.dimen._150_dp.getAsPixels()
            layoutParams = params
        }
    }

}
