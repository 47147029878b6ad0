/*
 * A hint view that appears at most once, and only when the list has enough items. showUpMoreLayout
 * checks the count first; because of the short-circuit &&, the SharedPreferences flag is only read
 * when the count is at least 5. For example, a count of 4 hides the view and writes nothing, so
 * the tip can still appear later when the count reaches 5. A count of 5 with the flag unset shows
 * the view and sets the flag, so a later call with a count of 7 hides it. The constructor does not
 * set visibility, so until the first call the view keeps whatever visibility its attributes give
 * it.
 */
package com.sdk.address.address.confirm.destination.tiplayout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.sdk.address.R

class DestinationUpMoreTipLayout : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs,defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.destination_guide_up_more_tip_layout, this)
        // The background is set in code on this container, not in the inflated layout.
        setBackgroundResource(R.drawable.destination_up_more_tip_layout_bg)
    }

    //@param recommendCount 是当前数据量
    fun showUpMoreLayout(recommendCount : Int){
        //先判断数据量，再别sp的判断，都符合则显示，否则不显示
        if (recommendCount>=SHOW_UP_MORE_LAYOUT_BY_DATA_COUNT && !hasUpMoreLayoutShowBySharedPreferences()){
            visibility = View.VISIBLE
            // The flag is written at show time, since this view has no close handler that could
            // record it.
            setUpMoreLayoutShowToSharedPreferences()
        }else{
            visibility = View.GONE
        }
    }

    //设置显示过到sp中
    private fun setUpMoreLayoutShowToSharedPreferences(){
        try {
            context.getSharedPreferences(DESTINATION_UP_MORE_SP_NAME, Context.MODE_PRIVATE).
                edit().putBoolean(DESTINATION_UP_MORE_SP_KEY, true).apply()
        }catch (exception : Exception){
            Log.i("DestinationUpMoreTip","setUpMoreLayoutShowToSharedPreferences exception: ${exception.message}")
        }
    }

    //当前是否有弹过，如果弹过，不再弹出
    private fun hasUpMoreLayoutShowBySharedPreferences():Boolean{
        try {
            return context.getSharedPreferences(DESTINATION_UP_MORE_SP_NAME, Context.MODE_PRIVATE).
                getBoolean(DESTINATION_UP_MORE_SP_KEY, false)
        }catch (exception : Exception){
            Log.i("DestinationUpMoreTip","hasUpMoreLayoutShowBySharedPreferences exception: ${exception.message}")
            // A failed read counts as not yet shown, so with enough items the tip can be shown
            // again.
            return false
        }
    }

    companion object {
        //上拉的最小值（当前是5条）
        private const val SHOW_UP_MORE_LAYOUT_BY_DATA_COUNT = 5
        //某个界面上拉的自定义样式弹提示是否弹过的sp name
        private const val DESTINATION_UP_MORE_SP_NAME = "map_destination_up_more_sp_name"
        //某个界面上拉的自定义样式弹提示是否弹过的sp key
        private const val DESTINATION_UP_MORE_SP_KEY = "map_destination_up_more_sp_showed"
    }
}
