/*
 * A RelativeLayout row that shows a rights entry as an icon, a title, an optional arrow and a
 * sweeping flash image. setRightsItemView hides the row and stops the flash when the data is null
 * or lacks a title and icon. Otherwise it fills the views, may show a low-priority toast, and
 * binds a click that routes the deep link and logs the tap. The flash animator lives in mAnim,
 * which startAnimal, stopAnimal and onDetachedFromWindow share. Starting waits for the next global
 * layout so that widths are known.
 */
package com.didi.sdk.business.core.home.component.widgets.data

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

class HomeRightsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val rightsParentView: RelativeLayout
    private val rightsIconIv: NetImageView
    private val rightsTitleTv: KfTextView
    private val rightsArrowIv: AutoFitNetImageView
    private val rightsFlashIv: NetImageView
    /**
     * Holds the running flash animator, or null when none runs; each layout callback in
     * startAnimal replaces it.
     */
    private var mAnim: Animator? = null

    init {
        // Inflation is attached to this view, so the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_delivery_rights_item,this,true)
        rightsParentView = findViewById(R.id.rights_parent_view)
        rightsIconIv = findViewById(R.id.rights_icon_iv)
        rightsTitleTv = findViewById(R.id.rights_title_tv)
        rightsArrowIv = findViewById(R.id.rights_arrow_iv)
        rightsFlashIv = findViewById(R.id.rights_flash_iv)
    }

    fun setRightsItemView(rightsInfo: NIndexMenuResponse.Data.DataRights?) {
        if(rightsInfo != null && rightsInfo.hasTitleAndIcon()) {
            visibility = View.VISIBLE
            // The toast fires on every bind, so binding the same data again shows it again.
            if (!TextUtil.isEmpty(rightsInfo.playText)) {
                ToastServiceProvider.getInstance().showToast(rightsInfo.playText, ToastServiceProvider.PRIORITY_LOW)
            }
            rightsIconIv.loadImage(rightsInfo.icon)
            rightsTitleTv.text = rightsInfo.title
            // The arrow shows only when a url exists, which is also the only case where a click
            // routes.
            rightsArrowIv.visibility = if (TextUtil.isEmpty(rightsInfo.url)) View.GONE else View.VISIBLE
            if (rightsInfo.isAnimation == 1) {
                rightsFlashIv.visibility = View.VISIBLE
                startAnimal()
            } else {
                rightsFlashIv.visibility = View.GONE
                stopAnimal()
            }
            // The listener is replaced on every bind and captures this rightsInfo. A fast repeat
            // click returns before both routing and logging.
            setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    if (ClickUtils.isFastClick()) {
                        return
                    }
                    if (!TextUtil.isEmpty(rightsInfo.url)) {
                        DeepLinkRouter.getInstance().route(rightsInfo.url,rightsInfo.urlType,rightsInfo.title)
                    }
                    HHHomeOmegaUtil.hh_home_predispatch_bt_ck(
                        rightsInfo.privilegeType,
                        rightsInfo.hasRight
                    )
                }
            })
        }else {
            visibility = View.GONE
            stopAnimal()
        }
    }

    // Once laid out, slides the flash image across the parent view in an endless loop.
    private fun startAnimal() {
        // Widths read as zero before layout, so the work waits for this callback. It removes
        // itself so it runs once per call.
        rightsParentView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rightsParentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val viewWith = rightsParentView.width
                val flashWith = rightsFlashIv.width
                // Cancels any earlier animator before replacing the reference.
                mAnim?.cancel()
                mAnim = ObjectAnimator.ofFloat(
                    rightsFlashIv,
                    "translationX",
                    0.0f,
                    viewWith - flashWith.toFloat()
                ).apply {
                    // Each sweep takes one second, then jumps back to the left edge.
                    duration = 1000
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    interpolator = LinearInterpolator()
                    if (isRunning) cancel()
                    start()
                }
            }
        })
    }

    private fun stopAnimal() {
        // Dropping the reference lets the next start build a fresh animator.
        mAnim?.cancel()
        mAnim = null
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite animator once the view leaves its window.
        stopAnimal()
        super.onDetachedFromWindow()
    }
}
