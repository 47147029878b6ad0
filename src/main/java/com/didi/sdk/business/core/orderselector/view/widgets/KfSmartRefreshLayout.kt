/*
 * Extends SmartRefreshLayout with two behaviours. An animation-only auto refresh delays its next
 * finishRefresh by mFloorDuration + mReboundDuration, linked through mAnimOnlyFlag. A result view,
 * once set and willing to show, replaces any delayed spinner animation with a jump to the view's
 * height and a slide back to zero. While doing this, animSpinner asks the view shouldShow and
 * getHeight, then calls onHideTips and onShowTips.
 */
package com.didi.sdk.business.core.orderselector.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.tools.utils.Schedulers
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class KfSmartRefreshLayout : SmartRefreshLayout {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Bar shown after a refresh; a getHeight of zero or less falls back to the _40_dp dimension.
     */
    interface RefreshResultView {
        fun shouldShow(): Boolean
        fun onShowTips()
        fun onHideTips()
        fun getHeight(): Int
    }

    private var mRefreshResultView: RefreshResultView? = null

    private fun init() {
    }

    /**
     * Ends every cluster search at the layout itself, whatever the direction.
     */
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }

    /**
     * 设置结果栏view
     */
    fun setRefreshResultView(refreshResultView: RefreshResultView?) {
        mRefreshResultView = refreshResultView
    }

    private var mAnimOnlyFlag = false
    override fun autoRefreshAnimationOnly(): Boolean {
        // Marks the next finishRefresh as belonging to this animation-only refresh.
        mAnimOnlyFlag = true
        // Delay is 0 once attached to a window, else 400 ms; the final true asks for
        // animation-only mode.
        return autoRefresh(if (mAttachedToWindow) 0 else 400, mReboundDuration, 1.15f, true)
    }

    override fun finishRefresh(
        delayed: Int,
        success: Boolean,
        noMoreData: Boolean?
    ): RefreshLayout {
        if (!mAnimOnlyFlag) {
            // Ordinary refreshes pass straight through.
            return super.finishRefresh(delayed, success, noMoreData)
        }
        // Cleared before scheduling, so only one finishRefresh is delayed per animation-only
        // refresh.
        mAnimOnlyFlag = false
        // With a floor of 300 and a rebound of 300, the real finish runs 600 ms later, and the
        // given delayed value still applies on top.
        Schedulers.scheduleWithDelay({
            super.finishRefresh(
                delayed,
                success,
                noMoreData
            )
        }, (mFloorDuration + mReboundDuration).toLong())
        // Returns at once, before the real finish has run.
        return this
    }

    override fun animSpinner(
        endSpinner: Int,
        startDelay: Int,
        interpolator: Interpolator,
        duration: Int
    ): ValueAnimator? {
        if (mRefreshResultView == null) {
            // Without a result view, the library animation is used unchanged.
            return super.animSpinner(endSpinner, startDelay, interpolator, duration)
        }
        if (mRefreshResultView!!.shouldShow()) {
            if (startDelay <= 0) {
                // Undelayed animations are not intercepted.
                return super.animSpinner(endSpinner, startDelay, interpolator, duration)
            }
            when (mSpinner) {
                // Already at the target, so nothing moves and null is returned.
                endSpinner -> {}
                else -> {
                    // Stops any running rebound at once so it cannot fight the jump below.
                    if (reboundAnimator != null) {
                        reboundAnimator.setDuration(0)
                        reboundAnimator.cancel()
                        reboundAnimator = null
                    }
                    animationRunnable = null
                    // Snaps the spinner to 0 before placing it again.
                    mKernel.moveSpinner(0, false)
                    // Settles state for a closed spinner: None when idle, otherwise the vice state
                    // is synced.
                    if (mSpinner == 0 && mState != RefreshState.None && !mState.isOpening && !mState.isDragging) {
                        notifyStateChanged(RefreshState.None)
                    } else if (mState !== mViceState) {
                        setViceState(mState)
                    }
                    val resultViewHeight = mRefreshResultView!!.getHeight()
                    // A height of 0 uses _40_dp; a height of 120 stays 120.
                    mKernel.moveSpinner(
                        if (resultViewHeight <= 0) resources.getDimensionPixelSize(R.dimen._40_dp) else resultViewHeight,
                        true
                    )
                    // Slides back to 0 whatever endSpinner was, after startDelay.
                    val vAnim = super.animSpinner(0, startDelay, interpolator, duration)
                    vAnim?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // Tips appear only when the slide actually begins.
                            mRefreshResultView?.onShowTips()
                        }
                    })
                    // Runs now, before the delayed start.
                    mRefreshResultView?.onHideTips()
                }
            }
            // Callers get no animator from this branch.
            return null
        } else {
            // When the view declines, the delay is dropped and the spinner moves at once.
            return super.animSpinner(endSpinner, 0, interpolator, duration)
        }
    }
}
