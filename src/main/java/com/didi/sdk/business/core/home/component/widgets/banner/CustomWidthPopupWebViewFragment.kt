/*
 * Shows a popup banner's web page in a container about as wide as the screen, with its height
 * taken from the banner's aspect ratio. newInstance puts the banner data under KEY_DATA into the
 * arguments, along with the URL and flags that turn off the title bar and back navigation. Once
 * the parent has built the view, onViewCreated resizes the close button, hides the placeholder and
 * sizes the web container.
 */
package com.didi.sdk.business.core.home.component.widgets.banner

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.PopupBannerItem
import com.didi.sdk.foundation.tools.getAsPixels

class CustomWidthPopupWebViewFragment : PopupWebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent's setup runs first, so the views looked up below exist by then.
        super.onViewCreated(view, savedInstanceState)
        // 调整关闭按钮位置
        requireView().findViewById<AppCompatImageView>(R.id.iv_close)
            .run {
                layoutParams = LinearLayout.LayoutParams(R.dimen._36_dp.getAsPixels(), R.dimen._36_dp.getAsPixels())
                    .apply { setMargins(0, R.dimen._5_dp.getAsPixels(), 0, 0) }
            }
        requireView().findViewById<View>(R.id.view_placeholder).visibility = View.GONE

        // Screen width in pixels minus a 10dp margin. For example, a 1080 px screen with 10dp
        // equal to 30 px gives 1050.
        val widthPixels = Resources.getSystem().displayMetrics.widthPixels - R.dimen._10_dp.getAsPixels()

        requireView().findViewById<FrameLayout>(R.id.web_container).apply {
            layoutParams.width = widthPixels
            // The ratio is multiplied by the width, so it works as height over width. For example,
            // 1050 × 1.2 gives 1260; fractions are truncated.
            layoutParams.height = (widthPixels * getData().getAspectRatio()).toInt()
            // The layout params were changed in place rather than reassigned, so a new layout pass
            // has to be requested.
            requestLayout()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(data: PopupBannerItem.Data): CustomWidthPopupWebViewFragment {
            return CustomWidthPopupWebViewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DATA, data)
                    putBoolean("webview_has_title_bar", false)
                    putBoolean("webview_has_go_back", false)
                    putString("webview_url", data.getUrl())
                }
            }
        }
    }
}
