/*
 * Shows a popup banner's web page with no title bar or back navigation, sized from the screen
 * width. newInstance packs the item and its URL into the argument bundle; once the base view
 * exists, onViewCreated resizes the close icon, hides the placeholder and sets the web container
 * size.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.foundation.tools.getAsPixels
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.internal.fragment.PopupWebViewFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem
import java.io.Serializable




class CustomWidthPopupWebViewFragment : PopupWebViewFragment() {
    companion object {
        fun newInstance(data: PopupBannerItem.Data): CustomWidthPopupWebViewFragment {
            val bundle = Bundle()
            // The cast throws ClassCastException unless the Data object is Serializable.
            bundle.putSerializable("key_data", data as Serializable)
            bundle.putBoolean("webview_has_title_bar", false)
            bundle.putBoolean("webview_has_go_back", false)
            bundle.putString("webview_url", data.url)
            val fragment = CustomWidthPopupWebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon's existing layout params are replaced by a 36dp square with a 5dp top
        // margin.
        LinearLayout.LayoutParams(R.dimen._36_dp.getAsPixels(), R.dimen._36_dp.getAsPixels()).apply {
            setMargins(0, R.dimen._5_dp.getAsPixels(), 0, 0)
            requireView().findViewById<AppCompatImageView>(R.id.iv_close).layoutParams = this
        }
        requireView().findViewById<View>(R.id.view_placeholder).visibility = View.GONE
        // Web container spans the screen width minus a margin; its height follows the item's ratio.
        Resources.getSystem().displayMetrics.run {
            val wbWidth: Int = widthPixels - R.dimen._10_dp.getAsPixels()
            val fragmentContainer = requireView().findViewById<FrameLayout>(R.id.web_container)
            fragmentContainer.layoutParams.width = wbWidth
            // Example: a 1080 px screen width with the margin at 30 px gives 1050; a heightRatio
            // of 0.5 gives 525, with fractions truncated.
            fragmentContainer.layoutParams.height = (wbWidth * getData().heightRatio).toInt()
            fragmentContainer.requestLayout()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
