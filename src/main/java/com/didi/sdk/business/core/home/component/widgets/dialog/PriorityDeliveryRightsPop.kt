/*
 * Shows two kinds of GuidePop bubbles anchored to a view. The first class shows a rights bubble
 * with a title, an optional arrow and an optional sliding flash strip, and tapping it routes a
 * deep link. It keeps one popup and rebuilds it only when the title changes. The second class
 * shows an image and text bubble that appears only after the image load succeeds or fails. It
 * rebuilds the bubble when the text or target url changes. Callers can call showPop or show again
 * to update a bubble, and call dismiss or hide to remove it.
 */
package com.didi.sdk.business.core.home.component.widgets.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.GuidePop
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * Inflates one content view for its whole lifetime. On each showPop call it updates that view's
 * text, arrow, flash and animator in place; only the GuidePop around it is recreated.
 */
class PriorityDeliveryRightsPop(private val anchorView: View) : View.OnClickListener {

    private var mGuidePop: GuidePop? = null
    private val mContext = anchorView.context
    private var _dataRights: NIndexMenuResponse.Data.DataRights? = null
    /**
     * Set when the popup must be recreated before it is shown, and cleared right after
     * buildGuidePop runs.
     */
    private var mNeedBuild = false
    /**
     * Holds the running flash animator so a later showPop or dismiss can cancel it.
     */
    private var mAnim: Animator? = null

    private var mOffsetX = 0
    private var mOffsetY = 0

    private val mContentView: View = LayoutInflater.from(mContext).inflate(R.layout.hh_main_layout_home_rights_guide_pop, null)

    // 文案区域容器
    private val mRightsTitleParentView: LinearLayout = mContentView.findViewById<LinearLayout>(R.id.pop_rights_title_parent_view)
    // 文案
    private val mRightsTitleTv: KfTextView = mContentView.findViewById<KfTextView>(R.id.pop_rights_title_tv)
    // 指向箭头
    private val mRightsArrowIv: AutoFitNetImageView = mContentView.findViewById<AutoFitNetImageView>(R.id.pop_rights_arrow_iv)
    // 流光效果
    private val mRightsFlashIv: NetImageView = mContentView.findViewById<NetImageView>(R.id.pop_rights_flash_iv)

    fun showPop(dataRights: NIndexMenuResponse.Data.DataRights?, offsetX: Int = 0, offsetY: Int = 0) {
        // When the data is null or lacks a title or icon, any current bubble is hidden and the
        // flash stops, instead of showing an empty bubble.
        if (dataRights?.hasTitleAndIcon() != true) {
            dismiss()
            return
        }
        // 弹窗已存在时，标题变化才需要重新构建
        if (mGuidePop != null) {
            // 标题与上次不同，标记重新构建
            if (!TextUtil.isEqual(_dataRights?.title, dataRights.title)) {
                mNeedBuild = true
            }
        } else {
            // 尚未创建弹窗
            mNeedBuild = true
        }
        // Stored after the title comparison so that the check above sees the previous title;
        // onClick later reads url, urlType, title and the tracking fields from here.
        _dataRights = dataRights

        // 记录位置偏移量
        this.mOffsetX = offsetX
        this.mOffsetY = offsetY

        // 修改文案
        mRightsTitleTv.text = _dataRights?.title
        // 是否有点击
        mRightsArrowIv.visibility = if (!TextUtil.isEmpty(_dataRights?.url)) View.VISIBLE else View.GONE
        // 流光是否隐藏
        if (_dataRights?.isAnimation?.toInt() == 1) {
            mRightsFlashIv.visibility = View.VISIBLE
            // 布局完成后才能取得宽度
            wrapperViewTreeObserver {
                startAnimal()
            }
        } else {
            mRightsFlashIv.visibility = View.GONE
            // 没有动画时，关掉动画
            stopAnimal()
        }

        mRightsTitleParentView.setOnClickListener(this)

        // 需要时重新构建弹窗
        if (mNeedBuild) {
            buildGuidePop()
            mNeedBuild = false
        }

        // 显示位置
        showLocation()
    }

    private fun buildGuidePop() {
        // The previous popup is dismissed before its reference is replaced, so it is not left on
        // screen.
        mGuidePop?.dismiss()
        val builder = GuidePop.Builder()
                .setContentView(mContentView)
                .setOutside(false)
                .setArrow(true)
                .setShadowVisible(false)
                .setFocusable(false)
        mGuidePop = builder.build(mContext)
    }

    fun dismiss() {
        stopAnimal()
        mGuidePop?.takeIf { it.isShowing }?.let {
            it.dismiss()
            mGuidePop = null
        }
    }

    /**
     * Runs func once, after the next layout pass, when widths are measured; the listener removes
     * itself first so later layouts do not restart the animation.
     */
    private fun wrapperViewTreeObserver(func: () -> Unit) {
        mRightsTitleParentView.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        mRightsTitleParentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        func()
                    }
                })
    }

    private fun showLocation() {
        // 位置：1、跟随anchorView；2、可自定义偏移量
        mGuidePop?.show(anchorView, mOffsetX, mOffsetY)
    }

    private fun startAnimal() {
        mAnim?.cancel()
        // Slides the flash from the container's left edge until its right edge meets the
        // container's right edge. Example: a 300 px container and a 60 px flash give translationX
        // from 0 to 240 every 1000 ms, restarting at 0 each cycle.
        mAnim = ObjectAnimator.ofFloat(mRightsFlashIv, "translationX",
                0f, mRightsTitleParentView.width.toFloat() - mRightsFlashIv.width).apply {
            this.duration = 1000
            this.repeatCount = ObjectAnimator.INFINITE
            this.repeatMode = ObjectAnimator.RESTART
            this.interpolator = LinearInterpolator()
        }
        // A new animator was just created, so isRunning is false here; any earlier animator held
        // in mAnim was cancelled before being replaced.
        mAnim?.let {
            if (it.isRunning) {
                it.cancel()
            }
            it.start()
        }
    }

    private fun stopAnimal() {
        // Does nothing when no animator exists, so dismiss and showPop can call it in every case.
        mAnim?.cancel()
        mAnim = null
    }

    override fun onClick(v: View?) {
        // Rapid repeated taps are dropped before any routing or tracking happens.
        if (ClickUtils.isFastClick()) {
            return
        }

        when (v?.id) {
            R.id.pop_rights_title_parent_view -> {
                // Routing needs a non-empty url, but the tracking call below runs whether or not a
                // route happened.
                if (!TextUtil.isEmpty(_dataRights?.url)) {
                    DeepLinkRouter.getInstance().route(_dataRights!!.url, _dataRights!!.urlType, _dataRights!!.title)
                }
                HHHomeOmegaUtil.hh_home_predispatch_bt_ck(_dataRights?.privilegeType, _dataRights?.hasRight)
            }
        }
    }
}


/**
 * 带图片和文字的引导气泡，点击后跳转到 jumpUrl
 */
class TitleMsgGuidePop(
    private val anchorView: View
) {

    companion object {
        private const val TAG = "TitleMsgGuidePop"
    }

    /**
     * Created on the first show and then only rebuilt, never cleared, so the views inflated by
     * initView are inflated once and reused.
     */
    private var guidePop: GuidePop? = null
    private var context = anchorView.context
    private var contentView: View? = null
    /**
     * Starts empty, so a first show with non-empty text or url also flags a rebuild.
     */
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
        this.offsetX = offsetX
        this.offsetY = offsetY
        // 首次执行此方法，才生成气泡view
        if (guidePop == null) {
            initView()
        }

        // A change to the text or the target url forces a rebuild. A new imageUrl alone does not,
        // because the image is reloaded on every call anyway.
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
            listener = object : ImageLoader.LoadCallback {
                override fun onDrawableLoaded(drawable: Drawable): Boolean {
                    netImageView?.visibility = View.VISIBLE
                    innerShow()
                    return false
                }

                override fun onLoadFailed(): Boolean {
                    BusinessLogger.getInstance().log("$TAG load guide pop onLoadFail, url=$imageUrl")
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
        // Example: a 15-character text keeps its first 11 characters plus "...", 14 characters in
        // all. Texts of 11 characters or fewer pass through unchanged.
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
        // The listener reads jumpUrl at click time, so it launches the url set by the latest show
        // call.
        homeMsgPopView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 防抖
                if (ClickUtils.isFastClick()) {
                    return
                }
                ActionLauncher.getInstance().launch(context, jumpUrl)
                // 埋点：点击气泡
                HHHomeOmegaUtil.hh_home_touch_pupop_ck()
            }
        })

        if (guidePop == null) {
            buildGuidePop()
        }

        // 需要重新初始化气泡，先隐藏->销毁->重建
        if (needReInitGuidePop) {
            guidePop?.dismiss()
            buildGuidePop()
        }
    }

    private fun buildGuidePop() {
        guidePop = GuidePop.Builder()
            .setContentView(contentView)
            .setFocusable(false)
            .setTouchable(true)
            .setOutside(false)
            .build(context)
    }

    private fun innerShow() {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // The bubble's position follows anchorView with the offsets saved by the latest show call,
        // and each display is reported to tracking.
        guidePop?.show(anchorView, offsetX, offsetY)
        // 埋点：气泡展示
        HHHomeOmegaUtil.hh_home_touch_pupop_sw()
    }
}
