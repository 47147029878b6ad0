/*
 * Styles a bottom-style dialog fragment that shows a countdown on one of its buttons. The
 * constructor sets layout and timing fields on the dialog info before the base class gets it. The
 * title and message overrides let the base class fill each view first, then apply fixed sizes and
 * spacing. The button override keeps the type-2 button and its first label in mCancelBtn and its
 * tag. Each dismiss timer tick reads them back to show the label over a countdown, so ticks before
 * that button is styled change nothing.
 */
package com.didi.sdk.business.core.orderselector.view.widgets.fragment

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.TextUtil

/**
 * The caller's DialogInfo is changed in place, because run returns the same object.
 */
class OrderSelectorDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo):HHDialogFragment(
   dialogInfo.run {
      showHeader = 0
      titleGravity = Gravity.CENTER_HORIZONTAL
      contentGravity = Gravity.CENTER_HORIZONTAL
      showTime = 6_000
      this
   }
) {

   private var mCancelBtn: TextView? = null

   override fun refreshTitleView(
      title: String?,
      subTitle: String?,
      titleGravity: Int
   ): Boolean {
      // The base class sets the text first, and its visibility result is passed on unchanged.
      val isTitleVisiable = super.refreshTitleView(
         title,
         subTitle,
         titleGravity
      )

      mTitle?.let {
         it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(R.dimen._18_dp).toFloat())

         // The lineHeight setter exists only from API 28, so older versions add 3dp of extra
         // spacing instead.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            it.lineHeight = it.resources.getDimensionPixelSize(R.dimen._25_dp)
         } else {
            it.setLineSpacing(it.resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
         }
      }

      return isTitleVisiable
   }

   override fun refreshMsgView(
      msg: String?,
      msgColor: String?,
      msgGravity: Int,
      maxMsgLine: Int,
      isTitleVisiable: Boolean
   ): Boolean {
      val isMsgVisiable = super.refreshMsgView(
         msg,
         msgColor,
         msgGravity,
         maxMsgLine,
         isTitleVisiable
      )

      mContent?.let {
         it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(R.dimen._14_dp).toFloat())

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            it.lineHeight = it.resources.getDimensionPixelSize(R.dimen._20_dp)
         } else {
            it.setLineSpacing(it.resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
         }

         (it.layoutParams as? LinearLayout.LayoutParams)?.let { llp ->
            llp.topMargin = it.resources.getDimensionPixelSize(R.dimen._8_dp)
            // The margin was changed on the existing params object, so a new layout pass is needed
            // for it to show.
            it.requestLayout()
         }
      }

      return isMsgVisiable
   }

   override fun refreshButtonStyle(
      btn: TextView,
      buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo
   ) {
      super.refreshButtonStyle(btn, buttonInfo)
      if (buttonInfo.type == 2) {
         // The tag keeps the first label, because the countdown overwrites the text on each tick.
         btn.tag = btn.text
         mCancelBtn = btn
         btn.layoutParams.height = btn.resources.getDimensionPixelSize(R.dimen._60_dp)
         btn.isSingleLine = false
         btn.maxLines = 2
         btn.setTypeface(null, Typeface.NORMAL)

         // Round the corners once the button height has been measured
         btn.post {
            val bg = btn.background
            val gradientDrawable = bg as? GradientDrawable?
            if (gradientDrawable != null) {
               if (!AppInfoService.getInstance().isNightMode()) {
                  gradientDrawable.cornerRadius = (btn.measuredHeight shr 1).toFloat()
                  btn.background = gradientDrawable
               }
            }
         }
      }
   }

   override fun onDismissTimerTick(timeLeftInSecond: Int, timeShownInSecond: Int) {
      mCancelBtn?.let {
         it.setLineSpacing(R.dimen._2_dp.getAsPixels().toFloat(), 1f)
         // Each tick builds the text again from the saved tag, so countdown lines never pile up.
         val cancelTag = it.tag as String
         val cancelTip = it.resources.getString(
            R.string.hh_orderselector_auto_dismiss_in_few_seconds, timeLeftInSecond.toString()
         )
         // The label is set in bold on the first line, and the countdown is set at 12sp on the
         // second.
         SpannableString("${cancelTag}\n${cancelTip}").apply {
            TextUtil.applyTargetTxtBoldStyle(this, cancelTag)
            TextUtil.applyTargetTxtFontSizeStyle(this, cancelTip, R.dimen._12sp.getAsPixels())
         }.let { sp: SpannableString ->
            it.text = sp
         }
      }

   }

   // Only calls the base class, and mCancelBtn is kept.
   override fun onDestroyView() {
      super.onDestroyView()
   }

}
