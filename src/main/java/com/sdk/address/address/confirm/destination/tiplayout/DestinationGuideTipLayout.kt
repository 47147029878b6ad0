/*
 * A hint view that shows itself at most once, tracked by a boolean flag in private
 * SharedPreferences. The constructor inflates the layout and starts the view hidden. The caller
 * then calls showGuideTipLayout, which reads the flag: if the flag is unset it shows the view and
 * sets the flag, otherwise it hides the view. The close icon only hides the view. Read and write
 * errors are only logged.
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

class DestinationGuideTipLayout : LinearLayout {

    private val mDestinationTipContent : TextView
    private val mDestinationTipClose : ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr){
        // Inflating with this as root attaches the children to this view, so the findViewById
        // lookups below must run after this call.
        LayoutInflater.from(context).inflate(R.layout.destination_guide_drag_tip_layout, this)
        mDestinationTipContent = this.findViewById(R.id.destination_tip_content)
        mDestinationTipContent.setText(R.string.destination_guide_tip_content)
        mDestinationTipClose = this.findViewById(R.id.destination_tip_close)
        //默认先隐藏
        visibility = View.GONE
        // Closing only hides the view for now; it does not need to record anything, because the
        // flag was already written when the tip was shown.
        mDestinationTipClose.setOnClickListener {
            visibility = View.GONE
        }
    }

    fun showGuideTipLayout(){
        //先获取sp如果是没弹过的限制，否则不显示
        if (!hasGuideTipShowBySharedPreferences()){
            // The flag is set as soon as the tip is shown, not when it is closed, so a second call
            // hides the tip even if the user never tapped close.
            visibility = VISIBLE
            setGuideTipShowToSharedPreferences()
        }else{
            visibility = GONE
        }
    }

    //设置显示过到sp中
    private fun setGuideTipShowToSharedPreferences(){
        try {
            context.getSharedPreferences(DESTINATION_GUIDE_SP_NAME, Context.MODE_PRIVATE).
            edit().putBoolean(DESTINATION_GUIDE_SP_KEY_GUIDE_SHOW, true).apply()
        }catch (exception : Exception){
            Log.i("DestinationGuideDrop","setGuideTipShowToSharedPreferences exception: ${exception.message}")
        }
    }

    //当前是否有弹过，如果弹过，不再弹出
    private fun hasGuideTipShowBySharedPreferences():Boolean{
        try {
            return context.getSharedPreferences(DESTINATION_GUIDE_SP_NAME, Context.MODE_PRIVATE).
                getBoolean(DESTINATION_GUIDE_SP_KEY_GUIDE_SHOW, false)
        }catch (exception : Exception){
            Log.i("DestinationGuideDrop","hasGuideTipShowBySharedPreferences exception: ${exception.message}")
            // A failed read counts as not yet shown, so in that case the tip is shown again.
            return false
        }
    }

    companion object {
        //某个界面没点击目的地引导是否弹过的sp name
        private const val DESTINATION_GUIDE_SP_NAME = "map_destination_guide_tip_sp_name"
        //某个界面没点击目的地引导是否弹过的sp key
        private const val DESTINATION_GUIDE_SP_KEY_GUIDE_SHOW= "map_destination_guide_tip_show"
    }
}
