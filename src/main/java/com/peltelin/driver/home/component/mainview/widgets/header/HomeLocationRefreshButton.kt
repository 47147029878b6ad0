/*
 * A refresh icon that spins while the sticky LoadingStatus event on the default EventBus reports
 * loading. The host activity's lifecycle drives it: ON_CREATE registers with the bus, ON_START
 * tries to start the spin, ON_STOP cancels it, and ON_DESTROY unregisters and stops observing.
 * Each spin is one 1.5 s turn, and onAnimationEnd starts another while loading continues, so a
 * false status lets the current turn finish before stopping. Setting GONE or detaching from the
 * window cancels at once.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.peltelin.driver.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows loading status by rotating the refresh icon.
 *
 * use [LoadingStatus] to share loading status.
 */
@SuppressLint("AppCompatCustomView")
class HomeLocationRefreshButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), Animation.AnimationListener, LifecycleObserver {

    companion object {
        private const val ANIM_DURATION = 1500L
    }
    private val mAnim: Animation by lazy {
        // Pivots at half the view's own width and height, so the icon turns about its centre; the
        // linear interpolator keeps speed even where one turn joins the next.
        val rotateAnim = RotateAnimation(0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnim.duration = ANIM_DURATION
        rotateAnim.fillAfter = true
        rotateAnim.interpolator = LinearInterpolator()
        rotateAnim.repeatCount = 0
        rotateAnim.setAnimationListener(this)
        return@lazy rotateAnim
    }

    private var _isLoading: Boolean = false

    /** indicates whether the animation is running  */
    private var _animRunning: Boolean = false

    /** life cycle */
    private val _lifecycle: Lifecycle

    init {
        // Throws IllegalArgumentException for any other context, because the lifecycle that drives
        // registration is read from it.
        require(context is FragmentActivity) { "The type of context must be FragmentActivity." }

        _lifecycle = context.lifecycle
        _lifecycle.addObserver(this)

        scaleType = ScaleType.FIT_CENTER
        setImageResource(R.drawable.hh_main_ic_home_loc_refresh)
    }

    /**
     * Being sticky, registering at ON_CREATE delivers the last posted status at once, so a button
     * created after loading began still spins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoadingStatusChanged(status: LoadingStatus?) {
        // A null status counts as not loading.
        _isLoading = status?.isLoading ?: false
        if (_isLoading) {
            startAnimIfIsLoading(mAnim)
        }
    }

    private fun startAnimIfIsLoading(animation: Animation) {
        // An INVISIBLE view never starts spinning; only VISIBLE passes.
        if (_isLoading && !_animRunning && visibility == View.VISIBLE) {
            clearAnimation()
            startAnimation(animation)
        }
    }

    private fun stopAnimImmediately() {
        clearAnimation()
        mAnim.cancel()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // restart the single-run animation while loading continues
        startAnimIfIsLoading(animation)
    }

    override fun onAnimationStart(animation: Animation) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startAnimIfIsLoading(mAnim)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopAnimImmediately()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // repeated ON_CREATE.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        _lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * stops the animation when the view becomes *GONE*
     */
    override fun setVisibility(visibility: Int) {
        // Only GONE cancels here; INVISIBLE lets a running turn finish.
        if (visibility == View.GONE) {
            stopAnimImmediately()
        }
        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimIfIsLoading(mAnim)
    }

    override fun onDetachedFromWindow() {
        stopAnimImmediately()
        super.onDetachedFromWindow()
    }

    class LoadingStatus(val isLoading: Boolean)

}
