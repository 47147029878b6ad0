/*
 * Shows a popup banner whose body is a web page, using a web view supplied by the base class.
 * newInstance packs the banner item and web view options into the arguments, and onCreate reads
 * the item back. onViewCreated then sizes the container, starts the page load and wires the tap,
 * close and source-label views. When the page finishes, the loading image is swapped for the web
 * layout; a load error closes the popup. Ad tracking URLs are sent on first resume, on tap and on
 * close.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.internal.popup.PopupBannerItemFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.api.AdTrackHelper
import com.peltelin.driver.util.TrackUtil

open class PopupWebViewFragment : PopupBannerItemFragment() {

    companion object {
        fun newInstance(data: PopupBannerItem.Data): PopupWebViewFragment {
            val fragment = PopupWebViewFragment()
            // The "key_data" key must match the one read in onCreate, or data is never set.
            fragment.arguments = Bundle().apply {
                putSerializable("key_data", data)
                putBoolean("webview_has_title_bar", false)
                putBoolean("webview_has_go_back", false)
                putString("webview_url", data.url)
            }
            return fragment
        }
    }

    /**
     * Set in onCreate only when the argument is a PopupBannerItem.Data; otherwise the first read
     * of data in onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var data: PopupBannerItem.Data

    private var mShowTracked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("key_data") as? PopupBannerItem.Data)?.let {
            data = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.hh_main_fragment_popup_h5,
            container, false
        )
    }

    private lateinit var layoutWebView: FrameLayout
    private lateinit var loadingImage: ImageView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutWebView = view.findViewById(R.id.layout_web_view)
        loadingImage = view.findViewById(R.id.iv_loading)

        // The popup takes 80% of the screen width; its height follows the banner's ratio.
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.8f).toInt()
        requireView().findViewById<FrameLayout>(R.id.web_container).apply {
            layoutParams.width = width
            // For example, a 1080-pixel-wide screen gives a width of 864, and a heightRatio of
            // 1.25 then gives a height of 1080.
            layoutParams.height = (width * data.heightRatio).toInt()
            requestLayout()
        }

        getWebView()?.apply {
            setNeedShowProgressBar(false)
            setBackgroundColor(Color.TRANSPARENT)
            background?.alpha = 0
            // The URL is loaded 500 ms later, through the web view's own handler.
            postDelayed({ webView?.loadUrl(data.url) }, 500)
        }

        // Tapping the banner sends its tracking first. If there is a jump URL it is launched, and
        // loadWebUrl runs 300 ms later on the web view. Without a jump URL the popup closes.
        requireView().findViewById<View>(R.id.view_placeholder).setOnClickListener {
            TrackUtil.trackEvent("", data.eventId)
            AdTrackHelper.sendTracks(data.adTrackUrl)
            val url = data.jumpUrl
            if (url != null) {
                ActionLauncher.getInstance().launch(requireContext(), url)
                getWebView()?.postDelayed({
                    loadWebUrl()
                }, 300)
            } else {
                close()
            }
        }
        // The close button calls onClickBanner rather than close, then sends the close tracking
        // URL.
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            onClickBanner()
            AdTrackHelper.sendTracks(data.closeTrackUrl)
        }
        val tvPopupSource: KfTextView = view.findViewById(R.id.tv_popup_source)
        val mSource: String? = data.sourceText
        // The label is hidden only for a non-null empty string. A null sourceText leaves it
        // visible with no text.
        if (mSource != null && mSource.isEmpty()) {
            tvPopupSource.visibility = View.GONE
        } else {
            tvPopupSource.visibility = View.VISIBLE
            tvPopupSource.text = data.sourceText
        }
    }

    override fun onPageFinished(url: String?) {
        super.onPageFinished(url)
        // The web layout appears only after the page has finished loading, with the loading image
        // shown until then.
        layoutWebView.visibility = View.VISIBLE
        loadingImage.visibility = View.GONE
    }

    override fun onReceiveError(url: String?, errorCode: Int, description: String?) {
        super.onReceiveError(url, errorCode, description)
        // Any load error closes the whole popup, so a blank or broken page is never left on
        // screen.
        close()
    }

    override fun getData(): PopupBannerItem.Data {
        return this.data
    }

    override fun onResume() {
        super.onResume()
        // The show-tracking request is sent on the first resume only, so one display is counted
        // once.
        if (!mShowTracked) {
            mShowTracked = true
            // mShowTracked is a plain instance field, so a new fragment instance starts untracked
            // again.
            AdTrackHelper.sendTracks(data.showTrackUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
