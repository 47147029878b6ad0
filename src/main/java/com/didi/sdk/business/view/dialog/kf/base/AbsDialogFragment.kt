/*
 * Renders a DialogInfo configuration into views that each subclass supplies (icon, title, message,
 * close button, action buttons) and reports how the user left the dialog through two callbacks.
 * The constructor calls setData, which moves the callbacks off the DialogInfo onto this instance
 * and stores the DialogInfo in the fragment arguments; onViewCreated later reads it back from
 * there. onCreateDialog builds the window from subclass hooks, then onViewCreated applies the
 * configuration in a fixed order and finally calls onViewCreatedImpl. Button taps, the back key,
 * the close button and the auto-dismiss timer all dismiss the dialog and then notify
 * buttonClickCallBack or closeClickCallBack. onDestroyView cancels the timer and drops both
 * callbacks, so no callback fires after the view is gone.
 */
package com.didi.sdk.business.view.dialog.kf.base

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.view.R
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.LocalCountDownTimer
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.NetImageView

abstract class AbsDialogFragment(private val dialogInfo: DialogInfo?) : DialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Pending action that onStart runs once and then clears; the close button clears it before
     * dismissing, so it never runs after a close.
     */
    internal var temporaryBtnClickCallback: Runnable? = null

    /**
     * Both callbacks live only on this fragment instance, never in the arguments bundle, and
     * onDestroyView sets them to null.
     */
    protected var closeClickCallBack: DialogInfo.CloseClickCallBack? = null
    protected var buttonClickCallBack: DialogServiceProvider.ButtonClickCallback? = null

    init {
        setData(dialogInfo)
    }

    fun setButtonClickCallback(callback: DialogServiceProvider.ButtonClickCallback?) {
        this.buttonClickCallBack = callback
    }

    fun setCloseBtnClickCallback(callback: DialogInfo.CloseClickCallBack?) {
        this.closeClickCallBack = callback
    }

    /**
     * Moves the callbacks from the DialogInfo onto the fragment and nulls them on the DialogInfo,
     * so the object put into the arguments carries no callback references; a null dialogInfo
     * leaves arguments and callbacks unchanged.
     */
    fun setData(dialogInfo: DialogInfo?){
        dialogInfo?.let {
            closeClickCallBack = it.closeClickCallBack
            it.closeClickCallBack = null
            buttonClickCallBack = it.btnClickCallback
            it.btnClickCallback = null
            arguments = bundleOf(EXTRAS_KEY_DIALOG_INFO to it)
        }
    }

    /**
     * Final so every subclass gets the same window setup: a title-less Dialog, a transparent
     * background, and gravity, size and animations taken from the abstract hooks.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), getStyle()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(getLayoutId())
            setCanceledOnTouchOutside(couldCanceledOnTouchOutside())
            setOnCancelListener(this@AbsDialogFragment)
            setOnKeyListener(this@AbsDialogFragment)
            window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val attrs = it.attributes
                attrs.gravity = getWindowGravity()

                // A width or height of 0 from the hooks means keep the window's default layout
                // value.
                getWindowWidthLp().let { width ->
                    if (width != 0) attrs.width = width
                }

                getWindowHeightLp().let { height ->
                    if (height != 0) attrs.height = height
                }
                attrs.windowAnimations = getWindowAnimations()
                it.attributes = attrs
            }
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false).also {
            onCreateViewImpl(it)
        }
    }

    /**
     * Runs the pending action once the dialog is started, then clears it so a later onStart does
     * not repeat it.
     */
    override fun onStart() {
        super.onStart()
        temporaryBtnClickCallback?.run()
        temporaryBtnClickCallback = null
    }

    /**
     * Stops the timer first, so onDismissTimerFinish cannot call a dismiss or a callback on a
     * torn-down view.
     */
    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        buttonClickCallBack = null
        closeClickCallBack = null
        dialog?.setOnDismissListener(null)
        super.onDestroyView()
    }

    /**
     * Back is always consumed (returns true), even when the dialog is not cancelable, so the
     * Dialog never handles it itself. When cancelable it dismisses and reports onClick(2, 0,
     * null), the same values the timer finish sends; type 2 is also the default button's type.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCancelable) {
                super.dismiss()
                buttonClickCallBack?.onClick(2, 0, null)
            }
            return true
        }
        return false
    }

    /**
     * Final so the steps run in this order; a missing config dismisses at once and skips
     * onViewCreatedImpl.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val config = parseDialogInfo() ?: run {
            dismissAllowingStateLoss()
            return
        }

        // sortButtons changes the list inside the config in place and returns that same list.
        if (shouldSortButtons()) {
            config.button = sortButtons(config.button)
        }

        isCancelable = config.cancelable

        playTtsOnPageShown(config.pageShowTts)

        startDismissTimer(config.showTime)

        refreshCloseBtn(config.showHeader == 1)

        refreshIconView(config.icon)

        var contentGravity = config.contentGravity
        var titleGravity = config.titleGravity
        // Any icon forces both title and content to be centred horizontally, overriding the
        // configured gravities.
        if(!TextUtil.isEmpty(config.icon)) {
            contentGravity = Gravity.CENTER_HORIZONTAL
            titleGravity = Gravity.CENTER_HORIZONTAL
        }

        val titleViewShown = refreshTitleView(config.title, config.highColor, titleGravity)

        val contentViewShown = refreshMsgView(config.content, config.highColor, contentGravity,
            config.contentMaxLineCount, titleViewShown)

        // A null or empty button list falls back to the single default button; a non-empty list is
        // copied with toList.
        val btnConfigs = config.button?.takeIf { it.isNotEmpty() }?.toList() ?: createDefaultButtonInfo()

        refreshButtonViews(btnConfigs, titleViewShown, contentViewShown)

        config.pageShowEvent?.let {
            AppInfoHolder.getInstance().trackEvent(it.id, it.params)
        }
        onViewCreatedImpl(view, savedInstanceState)
    }

    protected open fun onCreateViewImpl(contentView: View) {
    }

    protected open fun onViewCreatedImpl(view: View, savedInstanceState: Bundle?) {
    }

    protected open fun parseDialogInfo(): DialogInfo? = arguments?.getSerializable(EXTRAS_KEY_DIALOG_INFO) as? DialogInfo

    /**
     * Returns the TTS service result, or null without playing anything when the text is null or
     * blank.
     */
    protected open fun playTtsOnPageShown(pageShowTts: String?): Int? =
        if(pageShowTts.isNullOrBlank()) null
        else ToastServiceProvider.getInstance().playTts(pageShowTts, ToastServiceProvider.PRIORITY_LOW)

    /**
     * Set only by startDismissTimer; it is nulled when the close button is tapped and in
     * onDestroyView.
     */
    internal var timer : LocalCountDownTimer? = null

    /**
     * Only durations above 1000 ms start a timer that ticks every second; null or 1000 or less
     * returns null and starts nothing. Example with 5000 ms: a tick at 3000 ms left reports 3
     * seconds left and 2 seconds shown, and the finish reports 5.
     */
    protected open fun startDismissTimer(showDurationInMillis: Long?) : Unit? {
        return showDurationInMillis?.takeIf { it > 1000 }?.let { temp ->
            val countDownTimer = object : LocalCountDownTimer(temp, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    onDismissTimerTick(
                        (millisUntilFinished / 1000).toInt(),
                        ((temp - millisUntilFinished) / 1000).toInt()
                    )
                }

                override fun onFinish() {
                    onDismissTimerFinish(temp / 1000)
                }
            }
            countDownTimer.start()
            timer = countDownTimer
        }
    }

    /**
     * @param showDurationInSecond unit is second
     */
    internal open fun onDismissTimerFinish(showDurationInSecond: Long) {
        // Dismisses first and then reports the same result as a cancelable back press.
        dismissAllowingStateLoss()
        buttonClickCallBack?.onClick(2, 0, null)
    }

    /**
     * @param timeLeftInSecond unit is second
     * @param timeShownInSecond unit is second
     */
    internal open fun onDismissTimerTick(timeLeftInSecond: Int, timeShownInSecond: Int) {
        // do nothing
    }

    /**
     * True from the moment a timer starts until the close button or onDestroyView clears it, even
     * after it has finished.
     */
    open fun isDismissTimerExist(): Boolean {
        return timer != null
    }

    open fun isDismissTimerRunning(): Boolean {
        return timer?.isRunning ?: false
    }

    /**
     * Returns the close view, or null when the subclass has none. A tap is ignored if it comes too
     * fast; otherwise it drops the pending action, dismisses and stops the timer.
     * closeClickCallBack runs only when handleOnCloseButtonClicked returns false.
     */
    protected open fun refreshCloseBtn(showCloseBtn: Boolean): View?
            = getCloseBtn()?.also { view ->
        if (showCloseBtn) {
            view.visibility = View.VISIBLE
            view.setOnClickListener {
                if (ClickUtils.isFastClick()) return@setOnClickListener
                temporaryBtnClickCallback = null
                dismissAllowingStateLoss()
                timer?.cancel()
                timer = null
                if(!handleOnCloseButtonClicked(it)) closeClickCallBack?.onClick()
            }
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * The fallback icon resource comes from the constructor's dialogInfo, not the parsed config.
     * With a URL, NetImageView loads it itself; other ImageViews go through ImageLoader. Both use
     * FallbackDisplayCallback. Without a URL, a positive resource is shown and anything else hides
     * the view.
     */
    protected open fun refreshIconView(iconImgUrl: String?) : ImageView?
            = getIconView()?.also { imageView ->
        val errorIcon = dialogInfo?.holderIcon?:0
        if (!TextUtil.isEmpty(iconImgUrl)) {
            if(imageView is NetImageView) {
                imageView.load(iconImgUrl, 0, 0, true, FallbackDisplayCallback(imageView, errorIcon))
            }else{
                ImageLoader.load(this, imageView, iconImgUrl!!, 0, 0, FallbackDisplayCallback(imageView, errorIcon))
            }
        } else {
            if (errorIcon > 0) {
                val uri = ImageLoader.getResourceUri(AppInfoService.getInstance().packageName, errorIcon)
                ImageLoader.load(this, imageView, uri, 0)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true only when the view exists and the title is non-empty. An empty highlight colour
     * is replaced by the app name before the HTML conversion.
     */
    protected open fun refreshTitleView(
        title: String?,
        highlightColor: String?,
        titleGravity: Int
    ) : Boolean {
        return getTitleView()?.let { titleView ->
            if (!TextUtil.isEmpty(title)) {
                titleView.text = TextUtil.toHtmlSpanned(
                    title,
                    if (TextUtil.isEmpty(highlightColor)) AppInfoService.getInstance().appName else highlightColor
                )
                (titleView.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.gravity = titleGravity
                    titleView.layoutParams = it
                }
                titleView.visibility = View.VISIBLE
                true
            } else {
                titleView.visibility = View.GONE
                false
            }
        }?:false
    }

    /**
     * Same display rules as refreshTitleView; titleViewShown is accepted but not read here.
     */
    protected open fun refreshMsgView(
        content: String?,
        highlightColor: String?,
        contentGravity: Int,
        contentMaxLineCount: Int,
        titleViewShown: Boolean
    ) : Boolean {
        return getMsgView()?.let { msgView ->
            if (!TextUtil.isEmpty(content)) {
                msgView.text = TextUtil.toHtmlSpanned(
                    content,
                    if (TextUtil.isEmpty(highlightColor)) AppInfoService.getInstance().appName else highlightColor
                )
                // Assigns the layout params back to the view after changing their gravity, so the
                // view takes the changed params.
                msgView.layoutParams = msgView.layoutParams
                    ?.also {
                        (it as? LinearLayout.LayoutParams)?.gravity = contentGravity
                    }

                // The if governs only the maxHeight assignment. Example: a line height of 40 px
                // and 3 lines give a cap of 120 px plus the _2_dp dimension; a count of 0 or less
                // leaves maxHeight as it was.
                if (contentMaxLineCount > 0)
                msgView.maxHeight =  msgView.lineHeight * contentMaxLineCount +
                        msgView.resources.getDimensionPixelSize(R.dimen._2_dp)
                msgView.visibility = View.VISIBLE
                true
            } else {
                msgView.visibility = View.GONE
                false
            }
        }?:false
    }

    /**
     * One button with text R.string.i_know, type 2 and link type 0 that dismisses on click.
     */
    protected open fun createDefaultButtonInfo(): ArrayList<DialogButtonInfo> {
        return arrayListOf(
            DialogButtonInfo.Builder()
                .setText(resources.getText(R.string.i_know).toString())
                .setDismissOnClick(true)
                .setType(2)
                .setLinkType(0)
                .build()
        )
    }

    protected open fun refreshButtonViews(
        button: List<DialogButtonInfo>,
        titleViewShown: Boolean,
        msgViewShown: Boolean
    ) {
        // Configs with no matching view from getButtonByIndex are skipped, and views with no
        // config are not touched here.
        button.forEachIndexed { index, buttonInfo ->
            if(!TextUtil.isEmpty(buttonInfo.url)){
                // Marks a button that has a URL with scheme_type -1, the value handleButtonScheme
                // checks before treating the click as a URL.
                buttonInfo.scheme_type = -1
            }
            getButtonByIndex(index)?.let { buttonView ->
                buttonView.text = buttonInfo.text
                buttonView.visibility = View.VISIBLE
                refreshButtonStyle(buttonView, buttonInfo)
                buttonView.setOnClickListener {
                    performHandleButtonClicked(buttonView, buttonInfo)
                }
            }
        }
    }

    /**
     * Any type except 3 dismisses before the hook runs, so a type 3 button leaves the dialog open.
     * buttonClickCallBack is called only when handleOnButtonClicked returns false.
     */
    internal fun performHandleButtonClicked(
        button: TextView,
        buttonInfo: DialogButtonInfo
    ) {
        if (buttonInfo.type != 3) {
            dismissAllowingStateLoss()
        }
        if(!handleOnButtonClicked(button, buttonInfo)) {
            buttonClickCallBack?.onClick(buttonInfo.type,
                buttonInfo.scheme_type, buttonInfo.key)
        }
    }

    /**
     * onLoadFail returns true when it has shown the positive fallback resource instead; otherwise
     * it hides the view and returns false. A successful load makes the view visible and returns
     * false.
     */
    private class FallbackDisplayCallback(
        private val imageView: ImageView,
        private val errorHolderIcon: Int
    ) : ImageLoader.DisplayCallback {
        override fun onLoadFail(): Boolean {
            if (errorHolderIcon > 0) {
                val packageName = AppInfoService.getInstance().packageName
                val iconUri = ImageLoader.getResourceUri(packageName, errorHolderIcon)
                ImageLoader.load(imageView, iconUri, 0)
                imageView.visibility = View.VISIBLE
                return true
            }
            imageView.visibility = View.GONE
            return false
        }

        override fun onLoadSucceed(drawable: Drawable?): Boolean {
            imageView.visibility = View.VISIBLE
            return false
        }
    }

    companion object {
        protected const val EXTRAS_KEY_DIALOG_INFO = "dialog_info"
        private const val TAG = "AbsDialogFragment -> "

        /**
         * Moves the first type 2 button to the front and keeps the others in order, changing the
         * list it was given. Example: [A(1), B(2), C(1)] becomes [B, A, C]. When that button is
         * already first or there is none, the list is unchanged.
         */
        private fun sortButtons(buttons: ArrayList<DialogButtonInfo>?): ArrayList<DialogButtonInfo>? {
            if (buttons == null) {
                return null
            }

            buttons.indexOfFirst { it.type == 2 }
                .let { indexOfCancelButton ->
                    if (indexOfCancelButton > 0) {
                        buttons.add(0, buttons.removeAt(indexOfCancelButton))
                    }
                }

            return buttons
        }

        /**
         * Always forwards the click to the globally configured dialog callback when one is set. It
         * returns true only if the button is marked -1 and its url is non-null and turns into a
         * Uri without throwing.
         */
        internal fun handleButtonScheme(activity: Activity, buttonInfo: DialogButtonInfo): Boolean {
            val isUrl = buttonInfo.scheme_type == -1 &&
                    runCatching { buttonInfo.url?.toUri() }.getOrNull() != null
            DialogService.getInstance().dialogConfig?.callback?.handleButtonSchemeClick(activity, buttonInfo)

            return isUrl
        }
    }

    protected open fun shouldSortButtons(): Boolean = true

    abstract fun getButtonLayout(): ViewGroup?
    abstract fun getIconView(): ImageView?
    abstract fun getTitleView(): TextView?
    abstract fun getMsgView(): TextView?
    abstract fun getCloseBtn(): View?
    protected abstract fun getWindowGravity(): Int
    protected abstract fun getWindowHeightLp(): Int
    protected abstract fun getWindowWidthLp(): Int
    protected abstract fun getLayoutId(): Int
    @StyleRes
    protected abstract fun getStyle(): Int
    protected abstract fun getWindowAnimations(): Int
    protected abstract fun getButtonByIndex(index: Int): TextView?
    protected abstract fun refreshButtonStyle(button: TextView, buttonInfo: DialogButtonInfo)

    protected open fun handleOnButtonClicked(button: TextView, buttonInfo: DialogButtonInfo): Boolean = false
    protected open fun handleOnCloseButtonClicked(it: View): Boolean = false

    /**
     * true 表示点击弹窗外部区域，弹窗消失
     */
    protected open fun couldCanceledOnTouchOutside(): Boolean = false

    /**
     * True while the fragment is attached and not hidden.
     */
    fun isShowing(): Boolean = isAdded && !isHidden

    /**
     * Returns null when the activity is finishing or the finishing check throws. The tag is made
     * unique per instance through hashCode. If show itself throws, the error is logged and this is
     * still returned.
     */
    open fun show(activity: FragmentActivity): AbsDialogFragment? {
        return runCatching {
            if (ActivityUtils.isFinishing(activity)) {
                null
            } else {
                try {
                    show(activity.supportFragmentManager, "AbsDialogFragment" + hashCode())
                } catch (e: Exception) {
                    BusinessLogger.getInstance().error(TAG, "展示弹窗失败！", e)
                }
                this
            }
        }.getOrDefault(null)
    }
}
