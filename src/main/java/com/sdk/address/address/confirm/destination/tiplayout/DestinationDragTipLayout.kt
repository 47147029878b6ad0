/*
 * Shows a one-time hint about dragging the destination. The view inflates its own layout and
 * starts invisible. The hint appears only on the first call to showDropTipLayout, and a boolean in
 * a private SharedPreferences file records that it was shown, so later calls keep it hidden. Every
 * visibility change goes through the overridden setVisibility, which turns any non-visible state
 * into INVISIBLE and keeps the close button's clickability in step. The listener is told when the
 * hint is shown and when it is closed.
 */
package com.sdk.address.address.confirm.destination.tiplayout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sdk.address.R

class DestinationDragTipLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * The preference file name and key that hold the "already shown" flag read and written below.
     */
    companion object {
        private const val DESTINATION_DRAG_SP_NAME = "map_destination_drag_tip_sp_name"
        private const val DESTINATION_DRAG_SP_KEY_DRAG_SHOW = "map_destination_drag_tip_show"
    }

    private var mDestinationTipClose: ImageView? = null
    var mDestinationDragTipLayoutListener: DestinationDragTipLayoutListener? = null

    /**
     * GONE is turned into INVISIBLE as well, so the layout always keeps its space. The close
     * button can only be clicked while the hint is visible.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            super.setVisibility(View.VISIBLE)
            mDestinationTipClose?.isClickable = true
        } else {
            super.setVisibility(View.INVISIBLE)
            mDestinationTipClose?.isClickable = false
        }
    }

    /**
     * The flag is read first. If it is already set, the hint stays hidden. Otherwise the hint is
     * shown, the flag is written and the listener is notified. If writing the flag throws, the
     * hint will show again on the next call.
     */
    fun showDropTipLayout() {
        if (hasDropTipShowBySharedPreferences()) {
            setVisibility(View.INVISIBLE)
        } else {
            setVisibility(View.VISIBLE)
            setDropTipShowToSharedPreferences()
            if (mDestinationDragTipLayoutListener != null) {
                mDestinationDragTipLayoutListener!!.onViewShow()
            }
        }
    }

    fun setDropTipInVisible() {
        setVisibility(View.INVISIBLE)
    }

    interface DestinationDragTipLayoutListener {
        fun onCloseClick()
        fun onViewShow()
    }

    private fun setDropTipShowToSharedPreferences() {
        try {
            val sharedPreferences = context.getSharedPreferences(DESTINATION_DRAG_SP_NAME,
                Context.MODE_PRIVATE)
            sharedPreferences.edit()
                .putBoolean(DESTINATION_DRAG_SP_KEY_DRAG_SHOW, true).apply()
        } catch (e: Exception) {
            Log.i("DestinationGuideDrop",
                "setDropTipShowToSharedPreferences exception: " + e.message)
        }
    }

    /**
     * A failed read counts as "not shown yet", so an exception here lets the hint appear.
     */
    private fun hasDropTipShowBySharedPreferences(): Boolean {
        return try {
            val sp = context.getSharedPreferences(DESTINATION_DRAG_SP_NAME, Context.MODE_PRIVATE)
            sp.getBoolean(DESTINATION_DRAG_SP_KEY_DRAG_SHOW, false)
        } catch (e: Exception) {
            Log.i("DestinationGuideDrop",
                "hasDropTipShowBySharedPreferences exception: " + e.message)
            false
        }
    }

    init {
        LayoutInflater.from(this.context)
            .inflate(R.layout.destination_guide_drag_tip_layout, this)
        val mDestinationTipContent =
            findViewById<TextView>(R.id.destination_tip_content)
        mDestinationTipContent.setText(R.string.destination_drag_tip_content)
        mDestinationTipClose = findViewById(R.id.destination_tip_close)
        // Closing only hides the hint and notifies the listener. It does not touch the flag, which
        // showDropTipLayout has already written.
        mDestinationTipClose?.setOnClickListener {
            setVisibility(View.INVISIBLE)
            if (mDestinationDragTipLayoutListener != null) {
                mDestinationDragTipLayoutListener!!.onCloseClick()
            }
        }
        // The hint starts hidden and its close button unclickable until showDropTipLayout decides
        // to show it.
        setVisibility(View.INVISIBLE)
    }
}
