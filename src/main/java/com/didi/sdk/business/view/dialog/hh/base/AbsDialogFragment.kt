/*
 * Builds a dialog whose title, message, icons, close button, gradient header and buttons are
 * filled from a serializable DialogInfo that travels in the fragment arguments. setData takes the
 * two click callbacks off the info and keeps them on the fragment, then bundles the info.
 * onCreateDialog sizes the window from subclass hooks, onCreateView inflates the layout, and
 * onViewCreated reads the info back and refreshes each view in turn, starting the optional
 * auto-dismiss timer. Button clicks pass through ButtonClickListener, which can hold the dispatch
 * until onResume, then through performHandleButtonClicked. Subclasses supply the layout, style and
 * views through the abstract getters.
 */
package com.didi.sdk.business.view.dialog.hh.base

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.DialogServiceProvider.ButtonClickCallback
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.CloseClickCallBack
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.view.R
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.ColorUtils
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.LocalCountDownTimer
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView



/**
 * 通用弹窗基类：由 DialogInfo 数据驱动标题、内容、图标、关闭按钮及按钮列表的展示。
 */
abstract class AbsDialogFragment(private var dialogInfo: DialogInfo?) : DialogFragment()
                                                                                       , DialogInterface.OnKeyListener {
    /**
     * Fired by the close button only when handleOnCloseButtonClicked returns false; cleared in
     * onDestroyView.
     */
    protected var closeClickCallBack: CloseClickCallBack? = null
    /**
     * Receives (type, scheme_type, key); the back key and the end of the dismiss timer both report
     * it as (2, 0, null).
     */
    protected var buttonClickCallBack: ButtonClickCallback? = null
    private var viewDestroyListener: OnViewDestroyListener? = null
    /**
     * Set only by startDismissTimer; the close button, any button click and onDestroyView cancel
     * it and set it to null.
     */
    protected var timer: LocalCountDownTimer? = null
    private var onDismissListener: OnDismissListener? = null

    /**
     * Runs setData with the constructor's info, so callbacks carried by that info are captured
     * before the fragment is shown.
     */
    init {
        setData(dialogInfo)
    }

    /**
     * 显示倒计时的按钮下标：优先取第一个 type 为 2 的按钮，否则为最后一个按钮
     */
    private var showCountDownBtnIndex = -1

    /**
     * 仅可在弹窗未被显示出来之前，即尚未执行 onViewCreated 时调用，
     * @param dialogInfo 弹窗数据信息
     */
    fun setData(dialogInfo: DialogInfo?) {
        // A null info leaves the arguments untouched; if none were set earlier, onViewCreated
        // finds nothing and dismisses.
        dialogInfo?.let {
            // also returns the original callback while the lambda nulls it on the info, so the
            // bundled info carries no callbacks.
            closeClickCallBack = it.closeClickCallBack.also { _ ->
                it.closeClickCallBack = null
            }
            buttonClickCallBack = it.btnClickCallback.also { _ ->
                it.btnClickCallback = null
            }
            // Replaces any previous arguments; setData does not update the private dialogInfo
            // field, because its parameter shadows it.
            arguments = bundleOf(EXTRAS_KEY_DIALOG_INFO to it)
        }
    }

    fun setCloseBtnClickCallback(callback: CloseClickCallBack?) {
        closeClickCallBack = callback
    }

    fun setButtonClickCallback(callback: ButtonClickCallback?) {
        buttonClickCallBack = callback
    }

    fun setOnViewDestroyListener(listener: OnViewDestroyListener) {
        viewDestroyListener = listener
    }

    /**
     * 设置dialog 消失监听
     */
    fun setOnDismissListener(listener: OnDismissListener) {
        this.onDismissListener = listener
    }

    /**
     * dialog 被移除后的 监听接口，
     */
    interface OnDismissListener {
        /**
         * 被移除，调用该函数进行回调
         */
        fun onDismiss()
    }

    interface OnViewDestroyListener {
        fun onViewDestroy()
    }

    /**
     * Final, so subclasses shape the window only through getStyle, getLayoutId and the getWindow*
     * hooks.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), getStyle())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(getLayoutId())
        dialog.setCanceledOnTouchOutside(couldCanceledOnTouchOutside())
        // Routes cancel events to this fragment's onCancel.
        dialog.setOnCancelListener(this)
        dialog.setOnKeyListener(this)

        dialog.window?.let {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val lp = it.attributes
            lp.gravity = getWindowGravity()

            getWindowWidthLp().apply {
                // 0 keeps the window's default width; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
                // non-zero and are applied.
                if (this != 0) {
                    lp.width = this
                }
            }

            getWindowHeightLp().apply {
                if (this != 0) {
                    lp.height = this
                }
            }

            lp.windowAnimations = getWindowAnimations()

            // The attributes are assigned back so the window takes up the changed gravity, size
            // and animation.
            it.attributes = lp
        }

        return dialog
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The same layout id as the dialog content; onCreateViewImpl runs before onViewCreated so
        // subclasses can bind the views the refresh methods look up.
        val view = inflater.inflate(getLayoutId(), container, false)
        onCreateViewImpl(view)
        return view
    }


    override fun onDestroyView() {
        // The timer is stopped first so no later tick rewrites buttons of a destroyed view.
        timer?.cancel()
        timer = null

        // After this point no click callback can fire; a new show needs the callbacks set again.
        buttonClickCallBack = null
        closeClickCallBack = null

        dialog?.setOnDismissListener(null)

        viewDestroyListener?.onViewDestroy()
        viewDestroyListener = null

        super.onDestroyView()
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Every back key event is consumed, so the dialog's own back-key cancel never runs; a
        // non-cancelable dialog just ignores it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCancelable) {
                super.dismiss()
                // Reported like a timer expiry: type 2, scheme type 0, no key.
                buttonClickCallBack?.onClick(2, 0, null)
            }
            return true
        }
        return false
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is called after the DialogFragment's own dismiss handling.
        super.onDismiss(dialog)
        //弹窗移除回调
        onDismissListener?.onDismiss()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Any step below reads the deserialized copy; if no DialogInfo is in the arguments the
        // dialog dismisses itself instead.
        parseDialogInfo()?.apply {
            // Sorting moves the first type-2 button to the front of the info's list in place.
            if (shouldSortButtons()) {
                button = button?.run {
                    sortButtons(this)
                }
            }

            // This flag also gates the back key in onKey.
            isCancelable = cancelable
            playTtsOnPageShown(pageShowTts)
            startDismissTimer(showTime)
            refreshGradientHeaderView(showGradientHeader)
            // Only the value 1 shows the close button; any other value hides it.
            refreshCloseBtn(showHeader == 1)
            refreshIconView(icon, holderIcon)
            refreshMainIconView(mainIcon, holderMainIcon)

            //设置了 icon 时，标题和内容水平居中显示
            var contentGravity = contentGravity
            var titleGravity = titleGravity

            // A non-empty icon overrides the gravities from the info, centering both title and
            // message horizontally.
            if (!TextUtil.isEmpty(icon)) {
                contentGravity = Gravity.CENTER_HORIZONTAL
                titleGravity = Gravity.CENTER_HORIZONTAL
            }

            val isTitleShowing = refreshTitleView(title, highColor, titleGravity)
            val isMsgShowing = refreshMsgView(content, highColor, contentGravity, contentMaxLineCount, isTitleShowing)

            // A null or empty button list falls back to the single default button from
            // createDefaultButtonInfo.
            val buttonInfoList: List<DialogInfo.DialogButtonInfo> = button?.run {
                if (isNotEmpty()) {
                    toList()
                } else {
                    createDefaultButtonInfo()
                }
            } ?: createDefaultButtonInfo()

            refreshButtonViews(buttonInfoList, isTitleShowing, isMsgShowing)
            // The page-show event is tracked on each view creation, so a recreated view tracks it
            // again.
            pageShowEvent?.run {
                AppInfoHolder.getInstance().trackEvent(id, toAttrMap())
            }
            // The subclass hook runs last, so it sees every view already filled.
            onViewCreatedImpl(view, savedInstanceState)
        } ?: run {
            dismissAllowingStateLoss()
        }
    }

    protected open fun parseDialogInfo(): DialogInfo? {
        // A missing key or an object of another type both give null, which makes onViewCreated
        // dismiss.
        return arguments?.getSerializable(EXTRAS_KEY_DIALOG_INFO) as? DialogInfo
    }


    protected open fun shouldSortButtons(): Boolean {
        // Reads the constructor's info, not the bundled one; with no constructor info, sorting
        // defaults to on.
        return dialogInfo?.isSortButton ?: true
    }

    /**
     * Returns the speak result, or null when the text is null or blank and nothing is spoken.
     */
    protected open fun playTtsOnPageShown(pageShowTts: String?): Int? = if (!pageShowTts.isNullOrBlank()) {
        ToastServiceProvider.getInstance().speak(pageShowTts, ToastServiceProvider.PRIORITY_LOW)
    } else {
        null
    }

    /**
     * Only durations strictly above 1000 ms start a timer: 5000 starts a 5 s timer ticking every
     * second, while 1000 or null start none and return null.
     */
    protected open fun startDismissTimer(showDurationInMillis: Long?): Unit? = showDurationInMillis?.takeIf { it > 1000L }?.let {
        DismissCountDownTimer(it, it, 1000L).apply {
            start()
            timer = this
        }
        Unit
    }

    /**
     * 消失倒计时的计时器
     */
    inner class DismissCountDownTimer(private val showDuration: Long, millisInFuture: Long,
            countDownInterval: Long) : LocalCountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Integer division drops the remainder: 5500 ms gives 5.
         */
        val showDurationInSecond = showDuration / 1000L

        override fun onTick(millisUntilFinished: Long) {
            val secondsUntilFinished = millisUntilFinished / 1000L
            // With 5000 ms shown and 3999 ms left, this reports 3 seconds left and 2 shown; under
            // 1000 ms left the count is 0, so it finishes straight away.
            if (secondsUntilFinished > 0) {
                onDismissTimerTick(secondsUntilFinished.toInt(), (showDurationInSecond - secondsUntilFinished).toInt())
            } else {
                cancel()
                onFinish()
            }
        }

        override fun onFinish() {
            onDismissTimerFinish(showDurationInSecond)
        }
    }

    internal fun dispatchButtonClick(textView: TextView?, info: DialogServiceProvider.DialogInfo.DialogButtonInfo) {
        // A null view drops the click without dismissing or calling back.
        textView?.let { performHandleButtonClicked(it, info) }
    }

    /**
     * Stays true once any temporary callback is set; the flag below marks whether that callback
     * has already run.
     */
    private var isTemporaryBtnCallBack = false
    private var btnClickFromTemporaryCallback = false
    private var btnClickTemporaryRunnable: Runnable? = null

    /**
     * Resetting the consumed flag lets the next onResume run the new runnable exactly once.
     */
    protected fun setTemporaryBtnClickCallback(callback: Runnable?) {
        this.btnClickTemporaryRunnable = callback
        this.isTemporaryBtnCallBack = true
        this.btnClickFromTemporaryCallback = false
    }

    override fun onResume() {
        super.onResume()
        // 回到前台后执行暂存的按钮回调
        if (!btnClickFromTemporaryCallback && isTemporaryBtnCallBack) {
            btnClickFromTemporaryCallback = true
            btnClickTemporaryRunnable?.run()
            btnClickTemporaryRunnable = null
        }
    }

    protected open fun onDismissTimerTick(timeLeftInSecond: Int, timeShownInSecond: Int) {
        // Subclasses overriding this lose the countdown text unless they call super.
        refreshButtonTextByCountDown(timeLeftInSecond)
    }

    private fun refreshButtonTextByCountDown(timeLeftInSecond: Int) {
        getButtonByIndex(showCountDownBtnIndex)?.let {
            // The tag holds the plain button text from refreshButtonViews, so each tick rebuilds
            // from it instead of stacking suffixes.
            val btnText = it.tag as? String?
            btnText?.run {
                // "OK" with 3 seconds left becomes "OK（3）", and the NORMAL span covers only the
                // "（3）" part.
                val text = SpannableString("${this}（${timeLeftInSecond}）")
                text.setSpan(StyleSpan(Typeface.NORMAL), length, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                it.text = text
            }
        }
    }

    protected open fun onDismissTimerFinish(showDurationInSecond: Long) {
        // Shows a 0 countdown, dismisses, then reports the expiry like the back key as type 2.
        refreshButtonTextByCountDown(0)
        dismissAllowingStateLoss()
        buttonClickCallBack?.onClick(2, 0, null)
    }

    /**
     * 判断弹窗上关闭的 counter（倒计时时长）存不存在
     *
     * @return true 存在
     */
    open fun isDismissTimerExist() = timer != null

    /**
     * 判断弹窗关闭的 counter（倒计时时长）是否已经启动
     *
     * @return true 已启动
     */
    open fun isDismissTimerRunning() = timer?.isRunning() ?: false

    /**
     * @return 关闭按钮的容器视图
     */
    protected open fun refreshCloseBtn(showCloseBtn: Boolean): View? {
        val ret = getCloseBtnLayout()
        ret?.apply {
            if (showCloseBtn) {
                visibility = View.VISIBLE
                // The click handler drops any pending deferred button dispatch, dismisses, stops
                // the timer, then lets the subclass claim the event before closeClickCallBack.
                setOnClickListener {
                    if (!ClickUtils.isFastClick()) {
                        btnClickTemporaryRunnable = null

                        dismissAllowingStateLoss()
                        timer?.cancel()
                        timer = null
                        if (!handleOnCloseButtonClicked(it)) {
                            closeClickCallBack?.onClick()
                        }
                    }
                }
            } else {
                visibility = View.GONE
            }
        }

        return ret
    }

    /**
     * 关闭按钮被点击时的回调，子类可覆写以自行处理关闭事件；
     *
     * @param it 被点击的关闭按钮容器视图
     * @return true 表示子类已处理该事件，基类不再回调 closeClickCallBack
     */
    protected open fun handleOnCloseButtonClicked(it: View): Boolean {
        return false
    }

    /**
     * 按钮被点击时的回调
     *
     * @return true 表示子类手动处理该事件，而拒绝基类执行原逻辑，否则默认为 false
     */
    protected open fun handleOnButtonClicked(button: TextView, buttonInfo: DialogInfo.DialogButtonInfo): Boolean {
        return false
    }

    protected open fun refreshIconView(iconImgUrl: String?, holderIconRes: Int = 0): ImageView? {
        // holderIconRes defaults to 0, meaning no placeholder; without a URL the view is then
        // hidden.
        return getIconView()?.apply {
            refreshImageView(this, iconImgUrl, holderIconRes)
        }
    }

    protected open fun refreshMainIconView(iconImgUrl: String?, holderIconRes: Int = 0): ImageView? {
        return getMainIconView()?.apply {
            refreshImageView(this, iconImgUrl, holderIconRes)
        }
    }

    private fun refreshImageView(target: ImageView?, imageUrl: String?, holderRes: Int) {
        target ?: return

        // Taken from the constructor's info and applied to both icon views, but only passed on
        // when the target is a NetImageView; it defaults to true.
        val applicableCircleMainIcon = dialogInfo?.isMainIconCropToCircle ?: true

        if (!TextUtil.isEmpty(imageUrl)) {
            // An AutoFitNetImageView gets the placeholder as a URI string; the other two branches
            // instead fall back through FallbackDisplayCallback when loading fails.
            if (target is AutoFitNetImageView) {
                //AutoFitNetImageView 不直接加载占位图，占位图作为其保底图
                var placeHolderUri: Uri? = null

                if (holderRes > 0) {
                    placeHolderUri = ImageLoader.getResourceUri(AppInfoService.getInstance().packageName, holderRes)
                }

                target.loadWithPlaceholder(imageUrl, placeHolderUri?.toString())
            } else if (target is NetImageView) {
                target.loadImage(imageUrl, 0, 0, applicableCircleMainIcon, FallbackDisplayCallback(target, holderRes))
            } else {
                ImageLoader.loadUrl(this, target, imageUrl!!,
                        0, 0, FallbackDisplayCallback(target, holderRes))
            }
        } else if (holderRes > 0) {
            val holder = ImageLoader.getResourceUri(AppInfoService.getInstance().packageName, holderRes)
            ImageLoader.loadUri(this, target, holder, 0)
            target.visibility = View.VISIBLE
        } else {
            target.visibility = View.GONE
        }
    }

    protected open fun refreshTitleView(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        // Returns true only when the title view exists and the title is non-empty; the result
        // decides what the message and buttons are told.
        var ret = false
        getTitleView()?.apply {
            if (!TextUtil.isEmpty(title)) {
                // An empty highlight color falls back to the app-wide html color.
                val applyHighColor = if (!TextUtil.isEmpty(highlightColor)) {
                    highlightColor
                } else {
                    AppInfoService.getInstance().htmlColor
                }
                text = TextUtil.toHtmlSpanned(title, applyHighColor)

                //按下发的对齐方式设置标题 gravity
                (layoutParams as? LinearLayout.LayoutParams)?.apply {
                    gravity = titleGravity
                    setLayoutParams(this)
                }
                visibility = View.VISIBLE
                ret = true
            } else {
                visibility = View.GONE
            }
        }

        return ret
    }

    protected open fun refreshMsgView(content: String?, highlightColor: String?, contentGravity: Int,
                                      contentMaxLineCount: Int, titleViewShown: Boolean) : Boolean {
        var ret = false
        getMsgView()?.apply {

            if (!TextUtil.isEmpty(content)) {

                // Underlines apply only to a KfTextView and only when the constructor's info has
                // hasContentUnderline set to true.
                if (((this is KfTextView)) && ((dialogInfo?.hasContentUnderline) == true)) {
                    applySpanStyle("UNDERLINE_URL_SPAN", null)
                }

                val applyHighColor = if (!TextUtil.isEmpty(highlightColor)) {
                    highlightColor
                } else {
                    AppInfoService.getInstance().htmlColor
                }

                text = TextUtil.toHtmlSpanned(content, applyHighColor)

                // Reassigning layoutParams makes the changed gravity take effect.
                layoutParams?.apply {
                    (this as? LinearLayout.LayoutParams)?.gravity = contentGravity
                }.let {
                    layoutParams = it
                }

                if (contentMaxLineCount > 0) {
                    // 3 lines at a 40 px line height give 120 px plus the 2dp dimension; a count
                    // of 0 or less sets no limit here.
                    var maxHeight = this@apply.lineHeight * contentMaxLineCount
                    maxHeight += resources.getDimensionPixelSize(R.dimen._2_dp)
                    setMaxHeight(maxHeight)
                }

                visibility = View.VISIBLE
                ret = true
            } else {
                visibility = View.GONE
            }
        }

        return ret
    }

    /**
     * title 顶部视图的渲染
     */
    private fun refreshGradientHeaderView(showGradientHeader: Boolean) {
        (getGradientHeaderView() ?: return)
        if (!showGradientHeader) {
            getGradientHeaderView()?.visibility = View.GONE
            return
        }
        getGradientHeaderView()?.visibility = View.VISIBLE

        val appInfo = AppInfoService.getInstance()
        // Fades from the theme color at 10% alpha to white, top to bottom, with the 15dp radius
        // passed as both radius arguments.
        val startColor = ColorUtils.withAlpha(appInfo.themeColor, 0.1f)
        val radius = R.dimen._15_dp.getAsPixels().toFloat()
        getGradientHeaderView()?.background = GradientDrawable().applyGradient(startColor, Color.WHITE, GradientDrawable.Orientation.TOP_BOTTOM,
            radius, radius)
    }

    protected open fun createDefaultButtonInfo(): ArrayList<DialogInfo.DialogButtonInfo> {
        // A single highlighted button of type 2 with link type 0 and the "i_know" text; as type 2
        // it also becomes the countdown button.
        val rst = ArrayList<DialogInfo.DialogButtonInfo>()
        DialogInfo.DialogButtonInfo.Builder()
                .setText(resources.getText(R.string.i_know).toString())
                .setHighlight(true)
                .setType(2)
                .setLinkType(0)
                .build()
                .apply {
                    rst += this
                }
        return rst
    }

    protected open fun refreshButtonViews(buttonInfoList: List<DialogInfo.DialogButtonInfo>, titleViewShown: Boolean, msgViewShown: Boolean) {
        // Buttons beyond the views getButtonByIndex can supply are skipped, but each still has its
        // scheme type corrected.
        for ((i, one) in buttonInfoList.withIndex()) {
            one.apply {
                //有 url 的按钮视为链接型按钮，scheme_type 修正为 -1
                if (!TextUtil.isEmpty(url)) {
                    // Changes the info itself, so handleButtonScheme later treats this button as a
                    // link.
                    scheme_type = -1
                }
            }
            getButtonByIndex(i)?.let {
                it.text = one.text
                it.tag = one.text
                // Set once per fragment and never reset: for types [1,2,1] it is 1, for [1,1,1] it
                // is 2, the last index.
                if (showCountDownBtnIndex == -1 ) {
                    if (one.type == 2 ||i == buttonInfoList.size - 1) {
                        showCountDownBtnIndex = i
                    }
                }
                it.visibility = View.VISIBLE
                refreshButtonStyle(it, one)
                // The listener is built per button, so each click carries that button's own info.
                it.setOnClickListener(ButtonClickListener(it, one, i, this, buttonInfoList))
            }
        }
    }

    internal fun performHandleButtonClicked(button: TextView, buttonInfo: DialogInfo.DialogButtonInfo) {
        // type 为 3 的按钮点击后不关闭弹窗
        if (buttonInfo.type != 3) {
            dismissAllowingStateLoss()
        }

        // A subclass returning true stops buttonClickCallBack from being called.
        if (!handleOnButtonClicked(button, buttonInfo)) {
            buttonClickCallBack?.onClick(buttonInfo.type, buttonInfo.scheme_type, buttonInfo.key)
        }
    }

    /**
     * @return 下标对应的按钮，不存在时为 null
     */
    protected abstract fun getButtonByIndex(index: Int): TextView?

    abstract fun getTitleView(): TextView?

    abstract fun getMsgView(): TextView?

    protected abstract fun refreshButtonStyle(button: TextView, buttonInfo: DialogInfo.DialogButtonInfo)

    /**
     * Passed to the window as its animation style in onCreateDialog.
     */
    protected abstract fun getWindowAnimations(): Int

    /**
     * @return 弹窗已添加且未隐藏时为 true
     */
    fun isShowing() = (isAdded && !isHidden)

    open fun show(activity: FragmentActivity): AbsDialogFragment? {
        // runCatching is inline, so both returns leave show itself; a failing show is logged but
        // still returns this, while an invalid activity gives null.
        return runCatching {
            if (!ActivityUtils.isActivityInvalid(activity)) {
                try {
                    // The hash code in the tag keeps separate instances from sharing one tag.
                    show(activity.supportFragmentManager, "AbsDialogFragment" + hashCode())
                } catch (e: Exception) {
                    BusinessLogger.getInstance().error(TAG, "展示弹窗失败！", e)
                }
                return this
            }
            return null
        }.getOrNull()
    }

    /**
     * Used both as the dialog's content view and as the layout inflated in onCreateView.
     */
    protected abstract fun getLayoutId(): Int

    /**
     * Passed as the theme to the Dialog constructor.
     */
    protected abstract fun getStyle(): Int

    /**
     * 0 keeps the window's default width, as does 0 from getWindowHeightLp for the height.
     */
    protected abstract fun getWindowWidthLp(): Int

    protected abstract fun getWindowHeightLp(): Int

    protected abstract fun getWindowGravity(): Int

    /**
     * 关闭按钮所在的容器视图
     */
    abstract fun getCloseBtnLayout(): View?

    abstract fun getCloseBtn(): View?

    /**
     * @return Icon view
     */
    abstract fun getIconView(): ImageView?

    abstract fun getMainIconView(): ImageView?

    abstract fun getGradientHeaderView(): View?

    protected open fun couldCanceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * Runs before onViewCreated, so views looked up by the abstract getters should be bound here.
     */
    protected abstract fun onCreateViewImpl(contentView: View)

    protected open fun onViewCreatedImpl(view: View, savedInstanceState: Bundle?) {
    }

    abstract fun getButtonLayout(): ViewGroup?

    class ButtonClickListener(private val textView: TextView, private val info: DialogServiceProvider.DialogInfo.DialogButtonInfo, private val index: Int, private val fragment: AbsDialogFragment, private val list: List<DialogServiceProvider.DialogInfo.DialogButtonInfo>) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Fast clicks are ignored entirely, before the timer is stopped or any event is
            // tracked.
            if (!ClickUtils.isFastClick()) {
                fragment.timer?.cancel()
                fragment.timer = null
                // A click event with an empty id is not tracked.
                val clickEvent = info.clickEvent?.takeIf { !TextUtil.isEmpty(it.id) }
                if (clickEvent != null) {
                    AppInfoHolder.getInstance().trackEvent(clickEvent.id, clickEvent.params)
                }

                // A scheme type of 0 skips handleButtonScheme, so the dialog config's scheme
                // callback is not told of the click.
                val needPendJump = if (info.scheme_type != 0) {
                    handleButtonScheme(fragment.requireActivity(), info)
                } else {
                    false
                }

                // For a link with a parsable URL, the dismiss and callback wait until the fragment
                // resumes again.
                if (needPendJump) {
                    fragment.setTemporaryBtnClickCallback(Runnable {
                        fragment.dispatchButtonClick(textView, info)
                    })
                } else {
                    fragment.dispatchButtonClick(textView, info)
                }

                // Notice buttons also forward a non-empty noticeParam to the dialog config
                // callback, whether or not the dispatch was deferred.
                if (info.isNoticeButton) {
                    info.noticeParam?.let {
                        if (it.isNotEmpty()) {
                            DialogService.getInstance()
                                    .dialogConfig?.run {
                                callback?.notifyDialogAction(it)
                            }
                        }
                    }
                }
            }
        }
    }

    private class FallbackDisplayCallback(private val imageView: ImageView, private val errorHolderIcon: Int): ImageLoader.DisplayCallback {

        override fun onLoadFail(): Boolean {
            // A positive error icon id replaces the failed image; otherwise the view is hidden.
            if (errorHolderIcon > 0) {
                val fallbackIconUri = ImageLoader.getResourceUri(AppInfoService.getInstance().packageName, errorHolderIcon)
                ImageLoader.loadUriDirectly(imageView, fallbackIconUri, 0)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
                return false
            }
            return true
        }

        override fun onLoadSucceed(drawable: Drawable?): Boolean {
            // A successful load makes the view visible even if it was hidden before.
            imageView.visibility = View.VISIBLE
            return false
        }
    }

    companion object {
        private const val TAG = "AbsDialogFragment -> "
        /**
         * Key under which setData stores the DialogInfo and parseDialogInfo reads it back.
         */
        protected const val EXTRAS_KEY_DIALOG_INFO = "dialog_info"

        /**
         * 将第一个 type 为 2 的按钮移到首位
         */
        internal fun sortButtons(buttons: ArrayList<DialogInfo.DialogButtonInfo>?): ArrayList<DialogInfo.DialogButtonInfo>? {
            buttons ?: return null
            var index = -1
            // return@forEachIndexed only skips to the next item; the index == -1 check keeps the
            // first type-2 match.
            buttons.forEachIndexed { i, iter ->
                if (iter.type == 2
                    && index == -1
                 ) {
                    index = i
                    return@forEachIndexed
                }
            }

            // Types [1,3,2,2] become [2,1,3,2]; a match already at 0, or no match, leaves the list
            // as it is.
            if (index > 0) {
                buttons.add(0, buttons.removeAt(index))
            }
            return buttons
        }

        /**
         * @return 按钮为可解析的链接型按钮时为 true
         */
        internal fun handleButtonScheme(activity: Activity, buttonInfo: DialogInfo.DialogButtonInfo): Boolean {
            var ret = false
            // Only link buttons (scheme type -1) can return true, and only when the URL is
            // non-null and parses.
            if (buttonInfo.scheme_type == -1) {
                val uri = try {
                    buttonInfo.url?.run {
                        Uri.parse(this)
                    }
                } catch (throwable: Throwable) {
                    null
                }
                ret = uri != null
            }
            // The dialog config callback is told of every call, whatever the result.
            DialogService.getInstance().dialogConfig?.callback?.handleButtonSchemeClick(activity, buttonInfo)
            return ret
        }
    }
}
