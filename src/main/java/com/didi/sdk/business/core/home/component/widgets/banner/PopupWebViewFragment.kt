/*
 * Shows a marketing popup that loads a web page sized from the banner data, and sends show, click
 * and close tracking requests. newInstance packs the data and web view flags into the arguments.
 * onCreate reads the data back, and onViewCreated then sizes the container, loads the URL after a
 * delay and sets the click and close handlers. A finished page swaps the loading image for the web
 * layout, while a load error closes the popup. View lookups go through a per-fragment cache that
 * is cleared when the view is destroyed.
 */
package com.didi.sdk.business.core.home.component.widgets.banner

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
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.PopupBannerItem
import com.didi.sdk.business.core.home.util.AdTrackHelper
import com.didi.sdk.business.core.home.util.HomeTrackHelper

open class PopupWebViewFragment : PopupBannerItemFragment() {

    companion object {
        /**
         * The title bar and go-back flags are both stored as false, and the URL is stored under
         * its own key next to the serialized data.
         */
        fun newInstance(data: PopupBannerItem.Data): PopupWebViewFragment {
            val bundle = Bundle()
            bundle.putSerializable("key_data", data)
            bundle.putBoolean("webview_has_title_bar", false)
            bundle.putBoolean("webview_has_go_back", false)
            bundle.putString("webview_url", data.webUrl)
            val fragment = PopupWebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only in onCreate when the argument really is a PopupBannerItem.Data; otherwise any later
     * read, such as in onViewCreated or getData, throws UninitializedPropertyAccessException.
     */
    private lateinit var data: PopupBannerItem.Data
    private lateinit var layoutWebView: FrameLayout
    private lateinit var ivLoading: ImageView

    /**
     * Keyed by view id and created on the first lookup.
     */
    private var viewCache: HashMap<Int?, View?>? = null
    private var mShowTracked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getSerializable("key_data")?.let {
            if (it is PopupBannerItem.Data) {
                data = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hh_home_fragment_popup_h5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutWebView = view.findViewById(R.id.layout_web_view)
        ivLoading = view.findViewById(R.id.iv_loading) as ImageView
        // The popup takes 80% of the screen width; the height follows the banner's ratio
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.8f).toInt()
        val container = findCachedView(R.id.web_container) as FrameLayout
        container.layoutParams.width = width
        // For example, a 1080 px wide screen gives a width of 864, and a heightRatio of 1.25 gives
        // a height of 1080.
        container.layoutParams.height = (width * data.heightRatio).toInt()
        container.requestLayout()
        getWebView()?.let {
            it.setNeedShowProgressBar(false)
            it.setBackgroundColor(Color.TRANSPARENT)
            it.background?.alpha = 0
            // The inner webView is read when the delayed task runs, so the load is skipped if it
            // is null at that time.
            it.postDelayed({
                it.webView?.loadUrl(data.webUrl)
            }, 500)
        }
        // Click tracking is sent first. With an actionUrl the action is launched and the popup
        // closes 300 ms later; without one it closes at once.
        findCachedView(R.id.view_placeholder)!!.setOnClickListener {
            HomeTrackHelper.trackMarketingResourceClick(data.trackParams, "")
            AdTrackHelper.doSendReq(data.adTrackUrls)
            if (data.actionUrl != null) {
                ActionLauncher.getInstance().launch(requireContext(), data.actionUrl!!)
                getWebView()?.postDelayed({
                    closeAfterAction()
                }, 300)
            } else {
                closeWithoutAction()
            }
        }
        (findCachedView(R.id.iv_close) as AppCompatImageView).setOnClickListener {
            closeByUser()
            AdTrackHelper.doSendAdReq(data.closeTrackUrl)
        }


    }

    override fun onPageFinished(url: String?) {
        super.onPageFinished(url)
        layoutWebView.visibility = View.VISIBLE
        ivLoading.visibility = View.GONE
    }

    override fun onReceiveError(url: String?, errorCode: Int, description: String?) {
        super.onReceiveError(url, errorCode, description)
        // Any load error closes the popup the same way as a click without an action.
        closeWithoutAction()
    }

    override fun getData(): PopupBannerItem.Data {
        return data
    }

    override fun onResume() {
        super.onResume()
        // The show tracking request is sent on the first onResume only, so one display is counted
        // once.
        if (!mShowTracked) {
            mShowTracked = true
            // The flag lives in this fragment instance, so a new instance sends the show request
            // again.
            AdTrackHelper.doSendAdReq(data.showTrackUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // Finds a view in the fragment's root view by id, remembering it for later lookups
    fun findCachedView(id: Int): View? {
        // getOrPut treats a stored null as absent, so an id that is not found, or is looked up
        // before the view exists, is searched again on the next call.
        val cache = viewCache ?: HashMap<Int?, View?>().apply { viewCache = this }
        return cache.getOrPut(id) { view?.findViewById(id) }?.also {
            cache[id] = it
        } as? View
    }

    fun clearViewCache() {
        // Clearing here stops a recreated view from getting views that belong to the destroyed
        // layout.
        viewCache?.clear()
    }

}
