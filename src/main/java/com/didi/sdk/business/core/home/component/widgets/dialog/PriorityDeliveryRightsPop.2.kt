package com.didi.sdk.business.core.home.component.widgets.dialog

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.widgets.GuidePop
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 带图片和文字的引导气泡，点击后跳转到 jumpUrl
 */
class PriorityDeliveryRightsPop(
    private val anchorView: View
) {

    companion object {
        private const val TAG = "TitleMsgGuidePop"
    }

    private var guidePop: GuidePop? = null
    private var context = anchorView.context
    private var contentView: View? = null
    private var bubbleText: String = ""
    private var netImageView: NetImageView? = null
    private var jumpUrl: String = ""
    private var tvMsg: KfTextView? = null
    private var homeMsgPopView: View? = null
    private var needReInitGuidePop = false
    private var offsetY = 0
    private var offsetX = 0

    fun show(
        imageUrl: String,
        jumpUrl: String,
        bubbleText: String,
        offsetX: Int = 0,
        offsetY: Int = 0
    ) {
        // Offsets are kept in fields because the popup is shown later, from the image callback,
        // not inside this call.
        this.offsetX = offsetX
        this.offsetY = offsetY
        // 首次执行此方法，才生成气泡view
        if (guidePop == null) {
            initView()
        }

        // The popup is rebuilt only when the text or jump URL changes; a new image URL alone
        // reuses it, since the image is reloaded on every call anyway.
        if (this.bubbleText != bubbleText || this.jumpUrl != jumpUrl) {
            needReInitGuidePop = true
        }
        this.jumpUrl = jumpUrl
        this.bubbleText = bubbleText

        // 首次执行或需要重建时，生成气泡
        if (guidePop == null || needReInitGuidePop) {
            initGuidePop()
            needReInitGuidePop = false
        }

        // 加载图片
        netImageView?.loadImage(
            imageUrl,
            callback = object : ImageLoader.LoadCallback {
                override fun onLoadSuccess(drawable: Drawable): Boolean {
                    netImageView?.visibility = View.VISIBLE
                    // The popup appears only after the image load finishes, whichever way it ends.
                    innerShow()
                    return false
                }

                override fun onLoadFail(): Boolean {
                    BusinessLogger.getInstance().log("$TAG load guide pop onLoadFail, url=$imageUrl")
                    // On load failure the image is hidden but the text bubble is still shown.
                    netImageView?.visibility = View.GONE
                    innerShow()
                    return false
                }
            }
        )
    }

    fun hide() {
        if (guidePop?.isShowing() == true) {
            guidePop?.dismiss()
        }
    }

    /**
     * 超出11个字符，用...代替
     */
    private fun cutText(text: String): String {
        // Only the first 11 characters are kept. For example, a 15-character text becomes 11
        // characters plus "...", which is 14 in total.
        if (text.length > 11) {
            return "${text.substring(0, 11)}..."
        }
        return text
    }

    private fun initView() {
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.hh_main_layout_home_msg_guide_pop, null)
        netImageView = contentView?.findViewById(R.id.niv_image)
        tvMsg = contentView?.findViewById(R.id.tv_msg)
        homeMsgPopView = contentView?.findViewById(R.id.home_msg_pop)
    }

    private fun initGuidePop() {
        tvMsg?.text = cutText(bubbleText)
        // Each rebuild sets a new listener, replacing the previous one on the same view.
        homeMsgPopView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 防抖
                if (FastClickUtil.isFastClick()) {
                    return
                }
                // jumpUrl is read when the click happens, so it always uses the value from the
                // latest show() call.
                ActionLauncher.getInstance().openUrl(context, jumpUrl)
                // 埋点：点击气泡
                HomeTrackUtil.trackTouchPopupClick()
            }
        })

        if (guidePop == null) {
            buildGuidePop()
        }

        // 需要重新初始化气泡，先隐藏->销毁->重建
        if (needReInitGuidePop) {
            // Dismiss the old popup before replacing the reference, so the old one does not stay
            // on screen.
            guidePop?.dismiss()
            buildGuidePop()
        }
    }

    private fun buildGuidePop() {
        guidePop = GuidePop.Builder()
            .setContentView(contentView)
            .setFocusable(false)
            .setTouchable(true)
            .setOutsideTouchable(false)
            .build(context)
    }

    private fun innerShow() {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        guidePop?.show(anchorView, offsetX, offsetY)
        // 埋点：气泡展示
        HomeTrackUtil.trackTouchPopupShow()
    }
}
