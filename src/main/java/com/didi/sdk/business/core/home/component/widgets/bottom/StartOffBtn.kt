/*
 * Renders the home screen's go-online/go-offline button and keeps it in step with the driver's
 * online state. The constructor inflates the layout, binds the child views and registers with the
 * host activity's lifecycle, the online-state service and the mode-settings service. Those sources
 * then drive one of two renderers: an online look with a running animation, or an offline look
 * with the animation stopped. Clicks flip the online state through the service. The AppInfoService
 * Lottie flag decides whether the Lottie view or StartOffAnimView is animated.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.business.core.modesettings.ModeSettingCache
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi
import com.didi.sdk.business.core.modesettings.api.ModeSettingsService
import com.didi.sdk.business.view.tools.ButtonStyleUtils
import com.didi.sdk.foundation.tools.getAsColor
import com.didi.sdk.foundation.tools.getOwnerActivity
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.widgets.KfTextView

class StartOffBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver,
        OnlineStateBusinessServiceProvider.StickyOnlineStateListener,
        ModeSettingsService.ModeChangeListener {

    private val mAnimLayout: StartOffAnimView
    private val mHomeV2Btn: View
    private val mHomeV2BtnText: KfTextView
    private val mHomeV2BtnSubText: KfTextView
    private val mHomeLottieView: LottieAnimationView
    /**
     * Kept so onDestroy can remove this observer from the same lifecycle it was added to.
     */
    private val mLifecycle: Lifecycle

    init {
        // Inflating with this as the parent attaches the layout here, so the lookups below find
        // its children.
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_start_off_btn, this)

        mAnimLayout = rootView.findViewById(R.id.home_v2_anim_view)
        mHomeV2Btn = rootView.findViewById(R.id.home_v2_btn)
        mHomeV2BtnText = rootView.findViewById(R.id.home_v2_btn_text)
        mHomeV2BtnSubText = rootView.findViewById(R.id.home_v2_btn_sub_text)
        mHomeLottieView = rootView.findViewById(R.id.home_lottie_view)

        mHomeV2Btn.setOnClickListener(this)
        // The host must be a FragmentActivity; any other host makes the constructor throw
        // IllegalArgumentException.
        mLifecycle = (getOwnerActivity() as? FragmentActivity
                ?: throw IllegalArgumentException("The type of context must be FragmentActivity.")).lifecycle
        // All three registrations are undone together in onDestroy.
        mLifecycle.addObserver(this)
        OnlineStateBusinessService.getInstance().addListener(this)
        ModeSettingsApi.getInstance().addListener(this)

        // Done once: when Lottie is enabled the custom animation view stays hidden for this view's
        // life, and later calls only start or stop the Lottie view.
        if (AppInfoService.getInstance().isLottieEnabled) {
            showStartOffBtn()
        }
    }

    private fun showStartOffBtn() {
        mAnimLayout.visibility = View.GONE
        mHomeLottieView.visibility = View.VISIBLE
    }

    /**
     * Online look. With a non-empty destName in the cached mode response the label shows the
     * destination text; otherwise it shows the control-panel text.
     */
    private fun showEndOffBtn() {
        ButtonStyleUtils.setStyle(mHomeV2Btn, R.drawable.hh_home_bg_home_v2_start_off_btn, true, 3)
        // Alpha 0 hides the styled background while online; the offline renderer sets it back to
        // 255, so each renderer must set alpha itself.
        mHomeV2Btn.background.alpha = 0
        mHomeV2BtnSubText.visibility = View.VISIBLE
        mHomeV2BtnSubText.text = resources.getString(R.string.hh_home_main_click_to_end_off)
        ModeSettingCache.getInstance().response.let {
            mHomeV2BtnText.text = if (!TextUtil.isEmpty(it?.destName)) {
                resources.getString(R.string.hh_home_main_destination_listening)
            } else {
                resources.getString(R.string.hh_home_main_control_panel_listening)
            }
        }
        mHomeV2BtnText.setTextColor(R.color.main_color_alpha_80.getAsColor())

        if (AppInfoService.getInstance().isLottieEnabled) {
            // Loops until the offline renderer or onDestroy cancels it.
            mHomeLottieView.let {
                it.loop(true)
                it.playAnimation()
            }
        } else {
            mAnimLayout.startAnim()
        }
    }

    /**
     * Offline look: opaque background, no subtext and white label text. The running animation is
     * stopped.
     */
    private fun renderFunOrderStartOffBtn() {
        ButtonStyleUtils.setStyle(mHomeV2Btn, R.drawable.hh_home_bg_home_v2_start_off_btn, true, 3)
        mHomeV2Btn.background.alpha = 255
        mHomeV2BtnSubText.visibility = View.GONE
        mHomeV2BtnText.text = context.resources.getString(R.string.hh_home_main_control_panel_start_off)
        mHomeV2BtnText.setTextColor(R.color.color_white.getAsColor())

        if (AppInfoService.getInstance().isLottieEnabled) {
            mHomeLottieView.cancelAnimation()
        } else {
            mAnimLayout.stopAnim()
        }
    }

    /**
     * Each state callback redraws the button and logs a matching exposure event.
     */
    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        showEndOffBtn()
        HHHomeOmegaUtil.hh_home_online_sw("home")
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        renderFunOrderStartOffBtn()
        HHHomeOmegaUtil.hh_home_offline_sw("home")
    }

    /**
     * Fast repeat clicks are ignored. The action depends on the service's current state. No redraw
     * happens here: the look changes only through onStartOff, onEndOff, onResume or onModeChanged.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.home_v2_btn && !ClickUtils.isFastClick()) {
            if (OnlineStateBusinessService.getInstance().isOnline) {
                // 收车
                OnlineStateBusinessService.getInstance().setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.offline())
                HHHomeOmegaUtil.hh_home_offline_ck("home")
            } else {
                // 去接单
                OnlineStateBusinessService.getInstance().goOnline()
                HHHomeOmegaUtil.hh_home_online_ck("home")
            }
        }
    }

    /**
     * Each resume redraws from the service's current state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (OnlineStateBusinessService.getInstance().isOnline) {
            showEndOffBtn()
        } else {
            renderFunOrderStartOffBtn()
        }
    }

    /**
     * Stops whichever animation the Lottie flag selected, then removes every registration made in
     * init.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (AppInfoService.getInstance().isLottieEnabled) {
            mHomeLottieView.cancelAnimation()
        } else {
            mAnimLayout.stopAnim()
        }

        mLifecycle.removeObserver(this)
        OnlineStateBusinessService.getInstance().removeListener(this)
        ModeSettingsApi.getInstance().removeListener(this)
    }

    /**
     * The label depends on the saved mode's destination only while online. Offline text ignores
     * it, so no redraw is needed then.
     */
    override fun onModeChanged(modeKey: String?) {
        // Reuses onStartOff to rebuild the online label, which also logs another online exposure
        // event.
        if (OnlineStateBusinessService.getInstance().isOnline) {
            onStartOff(false, null)
        }
    }
}
