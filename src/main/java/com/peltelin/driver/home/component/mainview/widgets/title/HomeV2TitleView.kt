/*
 * Builds the home screen's title bar with three buttons (personal center, QR scan and message
 * center) and a rights icon, plus two popups anchored to them. Construction needs a
 * FragmentActivity context and picks a lifecycle owner and a shared home view model. While
 * attached, the view watches the view model's menu data and listens on EventBus for drawer and
 * scroll events. Menu data fills the bubble info and rights fields. The drawer and scroll events
 * set flags that decide whether the message-guide bubble and the rights popup are shown or hidden.
 * Clicks are handled only for a logged-in driver.
 */
package com.peltelin.driver.home.component.mainview.widgets.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.ScanRouter
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.core.home.HHHomeFragment
import com.didi.sdk.business.core.home.HHHomeViewModel
import com.didi.sdk.business.core.home.component.widgets.dialog.PriorityDeliveryRightsPop
import com.didi.sdk.business.core.home.component.widgets.dialog.TitleMsgGuidePop
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.business.core.msg.api.MsgCenter
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.StatusBarUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeView
import com.peltelin.driver.home.component.mainview.widgets.msg.HomeMsgRedDotView
import com.peltelin.driver.other.privacy.PrivacyProtocolManager
import com.peltelin.driver.util.HomeTitleTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view is its own click listener and its own LiveData observer, so the same instance is passed
 * to observe/removeObserver and to EventBus register/unregister.
 */
class HomeV2TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener,
    LifecycleObserver, Observer<NIndexMenuResponse.Data> {

    /**
     * Holds the host fragment's view lifecycle owner when the view sits inside a fragment, and the
     * activity otherwise; it both scopes the menu-data observation and gates onChanged.
     */
    private val _lifecycleOwner: LifecycleOwner
    /**
     * Stays null if the driver was not logged in when the view was built, in which case menu data
     * is never observed and no popup data ever arrives.
     */
    private var _viewModel: HHHomeViewModel? = null

    private var personCenterImg: AutoFitNetImageView? = null
    private var msgCenterImg: AutoFitNetImageView? = null
    private var qrScanImg: AutoFitNetImageView? = null

    // 消息按钮引导气泡
    private var _titleMsgGuidePop: TitleMsgGuidePop? = null
    /**
     * Latest message-button bubble from menu data; null or incomplete values make
     * showTitleMsgGuidePop hide the bubble instead.
     */
    private var _msgBubbleInfo: NIndexMenuResponse.Data.BubbleInfo? = null

    // 抽屉是否打开
    private var isDrawerOpened: Boolean = false

    // 准时必达权益
    private var popRightsIconIv: NetImageView
    private var _deliveryRightsPop: PriorityDeliveryRightsPop? = null
    /**
     * Latest rights data from menu data, read both by the icon click and by the rights popup.
     */
    private var _dataRights: NIndexMenuResponse.Data.DataRights? = null
    /**
     * Starts true so the rights popup may appear before any scroll event has been received.
     */
    private var isScrollTop = true

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_title_view, this)

        if (context is FragmentActivity) {
            // FragmentManager.findFragment throws when the view is not inside a fragment's
            // hierarchy; the exception is swallowed and the activity becomes the lifecycle owner.
            val fragment = try {
                FragmentManager.findFragment<Fragment>(this)
            } catch (ignored: Throwable) {
                null
            }
            if (fragment != null) {
                BusinessLogger.getInstance().logInfo("HomeV2TitleView", "索引到所在Fragment：$fragment")
                _lifecycleOwner = fragment.viewLifecycleOwner ?: context
            } else {
                _lifecycleOwner = context
            }

            val driverInfoService = DriverInfoService.getInstance()
            if (driverInfoService.isLogin()) {
                // ViewModelProvider keyed on the activity returns the activity-scoped instance, so
                // this view shares its HHHomeViewModel with any other user of the same activity.
                _viewModel = ViewModelProvider(context).get(HHHomeViewModel::class.java)
            }

        } else {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }

        personCenterImg = findViewById(R.id.person_center_icon)
        msgCenterImg = findViewById(R.id.msg_center_icon)
        qrScanImg = findViewById(R.id.qr_scan_icon)
        // Assigned here in init because the property is non-null and not lateinit.
        popRightsIconIv = findViewById(R.id.danlaile_pop_rights_icon_iv)

        /**
         * 区分版本变化与屏幕适配
         * @renderHhUI。hh版本渲染
         * @renderFunOrderUI。fun版本渲染
         */

        if (AppInfoService.getInstance().isFunOrderEnabled()) {
            // The fun-order branch also resizes icons and paddings, while the other branch only
            // sets a background.
            renderFunOrderUI()
        } else {
            renderHhUI()
        }
        // Top padding equal to the status bar height keeps the buttons below the status bar while
        // the background still draws behind it.
        setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)

        findViewById<LinearLayout>(R.id.personal_center_btn).setOnClickListener(this)
        popRightsIconIv.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.msg_center_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.qr_scan_btn).setOnClickListener(this)

    }

    /**
     * hh版本渲染
     */
    private fun renderHhUI() {
        setBackgroundResource(R.drawable.hh_main_shape_bg_home_page_header)

    }

    /**
     * fun版本渲染
     */
    private fun renderFunOrderUI() {

        // One pixel size serves as both width and height, so the personal and message icons are
        // square.
        val personImgParent = R.dimen._30_dp.getAsPixels()

        val personLp = LinearLayout.LayoutParams(personImgParent, personImgParent)
        val msgLp =
            ConstraintLayout.LayoutParams(personImgParent, personImgParent)

        //personage center
        findViewById<AutoFitNetImageView>(R.id.person_center_icon).loadImage(R.drawable.hh_main_fun_person_center)
        personCenterImg?.layoutParams = personLp
        findViewById<LinearLayout>(R.id.personal_center_btn).setPadding(
            R.dimen._15_dp.getAsPixels(),
            R.dimen._7_dp.getAsPixels(),
            R.dimen._7_dp.getAsPixels(),
            R.dimen._7_dp.getAsPixels()
        )

        //msg center
        findViewById<AutoFitNetImageView>(R.id.msg_center_icon).loadImage(R.drawable.hh_main_fun_msg_center)
        msgCenterImg?.layoutParams = msgLp
        findViewById<ConstraintLayout>(R.id.msg_center_btn).setPadding(
            R.dimen._7_dp.getAsPixels(),
            R.dimen._7_dp.getAsPixels(),
            R.dimen._15_dp.getAsPixels(),
            R.dimen._7_dp.getAsPixels()
        )

        //qr scan
        findViewById<AutoFitNetImageView>(R.id.qr_scan_icon).loadImage(R.drawable.hh_main_fun_qr_scan)
        findViewById<LinearLayout>(R.id.qr_scan_btn).setPadding(
            R.dimen._7_dp.getAsPixels(),
            R.dimen._7_dp.getAsPixels(),
            R.dimen._7_dp.getAsPixels(),
            R.dimen._7_dp.getAsPixels()
        )
        // The QR icon reuses the same LayoutParams object as the personal-center icon, so it gets
        // the same square size.
        qrScanImg?.layoutParams = personLp
        setBackgroundResource(R.drawable.hh_main_fun_shape_bg_home_page_header)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        HomeTitleTracker.trackShow()
        // Observation is tied to _lifecycleOwner, so LiveData delivers updates, including the
        // current value, only while that owner is active.
        _viewModel?.menuData?.observe(_lifecycleOwner, this)
        // Registration happens on every attach and is undone in onDetachedFromWindow, keeping the
        // EventBus registration paired with attachment.
        EventBus.getDefault().register(this)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Popups are hidden only when visibility becomes GONE; INVISIBLE leaves them showing.
        if (visibility == GONE) {
            hideTitleMsgGuidePop()
            hidePriorityDeliveryRightsPop()
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onDetachedFromWindow() {
        _viewModel?.menuData?.removeObserver(this)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View?) {
        val driverInfoService = DriverInfoService.getInstance()
        // A logged-out driver is sent to login and no button action runs.
        if (!driverInfoService.isLogin) {
            PrivacyProtocolManager.gotoLogin(context)
            return
        }
        // A fast repeated click maps to a null id, so no branch below matches and the click is
        // ignored.
        val viewId = v?.id?.takeIf { !ClickUtils.isFastClick() }
        when (viewId) {
            // 个人中心
            R.id.personal_center_btn -> {
                HomeTitleTracker.trackPersonalClick()
                hideTitleMsgGuidePop()
                hidePriorityDeliveryRightsPop()
                EventBus.getDefault().post(HomeView.ShowPersonalCenterMsg())
            }
            // 首页扫一扫按钮
            R.id.qr_scan_btn -> {
                HomeTitleTracker.trackQrClick()
                ScanRouter.getInstance().openScan(BaseRawActivity.getTopActivity())
            }
            // 消息中心
            R.id.msg_center_btn -> {
                HomeTitleTracker.trackMsgClick()
                val msgBusinessService = MsgCenter.getInstance()
                if (msgBusinessService.isEnabled()) {
                    BusinessLogger.getInstance().trackEvent("消息中心新版本-msg-btn-click")
                    MsgBoxActivity.start(context)
                } else {
                    BusinessLogger.getInstance().trackEvent("消息中心老版本-msg-btn-click")
                    com.peltelin.driver.msg.msgbox.MsgBoxActivity.start(context)
                }
                // Opening either message box hides the red-dot view under the message button.
                findViewById<HomeMsgRedDotView>(R.id.msg_tips_dot_view).visibility = View.INVISIBLE
                // 清除角标
            }
            // 准时达权益图标
            R.id.danlaile_pop_rights_icon_iv -> {
                //首页点击弹窗链接跳转
                if (!TextUtil.isEmpty(_dataRights?.url)) {
                    // The non-empty check on url guarantees _dataRights is non-null at this point.
                    DeepLinkRouter.getInstance().route(_dataRights!!.url, _dataRights!!.urlType, _dataRights!!.title)
                }
                // The click is tracked even when no url was routed.
                HHHomeOmegaUtil.hh_home_predispatch_bt_ck(
                    _dataRights?.privilegeType,
                    _dataRights?.hasRight
                )

            }
        }
    }

    /**
     * 新版菜单Observer回调
     */
    override fun onChanged(t: NIndexMenuResponse.Data?) {
        // Updates arriving while the owner is below STARTED are dropped without being stored, so
        // the popups keep the previous data until the next emission.
        if (!_lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            BusinessLogger.getInstance().logWarn("HomeV2TitleView", "取消展示首页TitleBar气泡（页面不可见）")
            return
        }
        _msgBubbleInfo = t?.titleMsgBtnBubble
        _dataRights = t?.dataRights

        // 消息按钮引导气泡
        if (_titleMsgGuidePop == null) {
            // Created once and anchored to the message button; later emissions reuse it.
            _titleMsgGuidePop = TitleMsgGuidePop(findViewById(R.id.msg_center_btn))
        }
        showTitleMsgGuidePop()

        // 准时必达图标
        if (AppInfoService.getInstance().isFunOrderEnabled() && _dataRights?.hasTitleAndIcon() == true) {
            popRightsIconIv.visibility = VISIBLE
            popRightsIconIv.loadImageUrl(_dataRights?.icon)
            // 图标布局完成后再展示权益气泡
            popRightsIconIv.post {
                showPriorityDeliveryRightsPop()
            }
            if (!TextUtil.isEmpty(_dataRights?.playText)) {
                // The toast fires on every accepted emission that carries playText, not only the
                // first one.
                ToastServiceProvider.getInstance().showToast(_dataRights?.playText, Toast.LENGTH_SHORT)
            }
        } else {
            popRightsIconIv.visibility = GONE
            hidePriorityDeliveryRightsPop()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopStatusChanged(status: DrawerChangedStatus?) {
        // A null event counts as a closed drawer, which re-shows both popups.
        isDrawerOpened = status?.isOpened == true
        if (isDrawerOpened) {
            hideTitleMsgGuidePop()
            hidePriorityDeliveryRightsPop()
        } else {
            // Each show method still checks its own data and flags, so a closed drawer does not
            // force a popup to appear.
            showTitleMsgGuidePop()
            showPriorityDeliveryRightsPop()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollStatus(scrollStatus: HHHomeFragment.ScrollStatus) {
        // Only the rights popup follows scroll position; the message bubble is not affected.
        isScrollTop = scrollStatus.isTop
        if (isScrollTop) {
            showPriorityDeliveryRightsPop()
        } else {
            hidePriorityDeliveryRightsPop()
        }
    }

    /**
     * 展示消息按钮引导气泡
     */
    private fun showTitleMsgGuidePop() {
        // While the drawer is open the bubble is neither shown nor hidden here, because the drawer
        // handler has already hidden it.
        if (isDrawerOpened) {
            return
        }
        // The bubble needs both text and an image; if either is null or empty, it is hidden.
        if (_msgBubbleInfo?.bubbleText.isNullOrEmpty() || _msgBubbleInfo?.imageUrl.isNullOrEmpty()) {
            hideTitleMsgGuidePop()
        } else {
            _titleMsgGuidePop?.show(_msgBubbleInfo?.imageUrl ?: "", _msgBubbleInfo?.jumpUrl ?: "", _msgBubbleInfo?.bubbleText
                ?: "", 0, -42)
        }
    }

    /**
     * 隐藏消息按钮引导气泡
     */
    private fun hideTitleMsgGuidePop() {
        _titleMsgGuidePop?.hide()
    }


    // 准时必达权益
    private fun showPriorityDeliveryRightsPop() {
        // The popup shows only when all three hold: fun-order mode is on, the drawer is closed and
        // the list is scrolled to the top.
        if (!AppInfoService.getInstance()
                .isFunOrderEnabled() || isDrawerOpened || !isScrollTop
        ) {
            return
        }
        if (_dataRights?.hasTitleAndIcon() == true) {
            if (_deliveryRightsPop == null) {
                // Created lazily on first use and anchored to the rights icon.
                _deliveryRightsPop = PriorityDeliveryRightsPop(popRightsIconIv)
            }
            val gapTopPxNumber = R.dimen._5_dp.getAsPixels()
            // The popup is placed a small vertical gap from the icon with no horizontal offset.
            _deliveryRightsPop?.showPop(_dataRights, 0, gapTopPxNumber)
        } else {
            hidePriorityDeliveryRightsPop()
        }
    }

    private fun hidePriorityDeliveryRightsPop() {
        // Does nothing if the popup was never created.
        _deliveryRightsPop?.dismiss()
    }

    /**
     * EventBus payload for onPopStatusChanged; true hides both popups and false asks both to show
     * again.
     */
    class DrawerChangedStatus(
        val isOpened: Boolean
    )
}
