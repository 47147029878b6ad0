package com.sdk.address.address.confirm.destination.card

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The guide card's panel: dragged by the user between expanded (state 0, in place) and collapsed
 * (state 1, moved down by the collapse point), and snapped to the nearer state on release.
 */
class DestinationScrollableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface PanelStateListener {
        fun onStateChanged(oldState: Int, newState: Int)
        fun onScrollOffset(offset: Float)
        fun onPanelPositionChanged(offset: Float, anchor: Float, state: Int)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var panelStateListener: PanelStateListener? = null
    private var collapsePoint = 0
    private var panelState = STATE_EXPANDED
    private var downY = 0f
    private var lastY = 0f

    init {
        orientation = VERTICAL
    }

    fun setPanelStateListener(listener: PanelStateListener?) {
        panelStateListener = listener
    }

    fun setCollapsePoint(point: Int) {
        collapsePoint = Math.max(0, point)
        if (panelState == STATE_COLLAPSED) {
            translationY = collapsePoint.toFloat()
        }
    }

    /** Back to expanded, with no collapse point, telling no one. */
    fun reset() {
        collapsePoint = 0
        panelState = STATE_EXPANDED
        translationY = 0f
    }

    fun setPanelState(state: Int) {
        translationY = if (state == STATE_COLLAPSED) collapsePoint.toFloat() else 0f
        panelStateListener?.onPanelPositionChanged(translationY, collapsePoint.toFloat(), state)
        if (state != panelState) {
            val oldState = panelState
            panelState = state
            panelStateListener?.onStateChanged(oldState, state)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                lastY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downY
                if (collapsePoint > 0 && Math.abs(dy) > touchSlop) {
                    // Down drags move the panel once the list is at its top; up drags only while
                    // collapsed, else the list scrolls.
                    return if (dy > 0) !listCanScrollUp(this) else panelState == STATE_COLLAPSED
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                lastY = event.rawY
                return collapsePoint > 0
            }
            MotionEvent.ACTION_MOVE -> {
                val y = Math.min(collapsePoint.toFloat(), Math.max(0f, translationY + event.rawY - lastY))
                lastY = event.rawY
                translationY = y
                panelStateListener?.onScrollOffset(y)
                panelStateListener?.onPanelPositionChanged(y, collapsePoint.toFloat(), panelState)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setPanelState(if (translationY > collapsePoint / 2f) STATE_COLLAPSED else STATE_EXPANDED)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun listCanScrollUp(view: View): Boolean {
        if (view is RecyclerView) {
            return view.canScrollVertically(-1)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                if (listCanScrollUp(view.getChildAt(i))) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        const val STATE_EXPANDED = 0
        const val STATE_COLLAPSED = 1
    }
}
