/*
 * Shows one popup banner as an image, built from a PopupBannerItem.Data passed through fragment
 * arguments. newInstance puts the data in a Bundle under KEY_DATA. onCreate reads it back into
 * mData, and onViewCreated then loads the image with Glide, wires the image and close clicks, and
 * fills the source label. A missing image URL and a failed load both report the same popup event
 * with code 1. Tapping the image reports a click, then either closes at once or opens jumpUrl,
 * sends the ad click tracks and closes 300 ms later.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.foundation.tools.ResourceHelper
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.view.ViewCornerHelper
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.internal.popup.PopupBannerItemFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.api.AdTrackHelper
import com.peltelin.driver.util.PopupTrackUtil
import com.peltelin.driver.util.TrackUtil

/**
 * DESC：图片弹窗
 */
class ImageFragment : PopupBannerItemFragment() {

    /**
     * Set only in onCreate from the arguments; because it is lateinit, reading it before then, or
     * when the arguments hold no Data, throws.
     */
    private lateinit var mData: PopupBannerItem.Data

    private var mShowTracked = false
    
    override fun getData(): PopupBannerItem.Data {
        return mData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getSerializable(KEY_DATA)?.let {
            // A value under KEY_DATA that is not a Data is ignored, leaving mData unset.
            if (it is PopupBannerItem.Data) {
                this.mData = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hh_main_fragment_popup_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ivBanner: ImageView = view.findViewById(R.id.image_view)
        // Deferred with post so the corner radius is applied on a later main-loop pass rather than
        // during view creation.
        ivBanner.post {
            ViewCornerHelper(ivBanner).setCornerRadius(ResourceHelper.getDimensionPixelSize(R.dimen._18_dp))
        }


        // 加载图片
        if (!TextUtil.isEmpty(mData.imageUrl)) {
            Glide.with(view.context)
                .asDrawable()
                .load(mData.imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        PopupTrackUtil.trackEvent("d_swan_popup", 1, getData().trackInfo)
                        // Returning false lets Glide go on with its own failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide put the drawable into ivBanner itself.
                        return false
                    }
                })
                .into(ivBanner)
        }else{
            PopupTrackUtil.trackEvent("d_swan_popup", 1, mData.trackInfo)
        }

        // 点击
        ivBanner.setOnClickListener {
            TrackUtil.trackClick("", getData().trackInfo)

            // 跳转
            val schemeUrl = getData().jumpUrl
            if (schemeUrl == null) {
                // Without a jump URL the tap only closes the popup, and no ad click tracks are
                // sent.
                close()
            } else {
                ActionLauncher.getInstance().launch(it.context, schemeUrl)

                // 点击跳转后要上报
                AdTrackHelper.sendTracks(getData().adTrackUrl)

                // 延迟后消失弹窗
                ivBanner.postDelayed({
                    // Closing runs 300 ms after the launch call, through ivBanner's message queue.
                    close()
                }, 300)

            }
        }

        // 关闭
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        ivClose.setOnClickListener {
            onClickBanner()

            // 点击关闭要上报
            AdTrackHelper.sendTracks(getData().closeTrackUrl)
        }

        // 广告来源
        val tvSource: KfTextView = view.findViewById(R.id.tv_popup_source)
        // Only a non-null empty sourceText hides the label; a null one takes the visible branch.
        if (mData.sourceText?.isEmpty() == true) {
            tvSource.visibility = View.GONE
        } else {
            tvSource.visibility = View.VISIBLE
            tvSource.text = mData.sourceText
        }

    }

    override fun onResume() {
        super.onResume()
        // The adId tracks are sent on the first resume only, so one display is counted once.
        if (!mShowTracked) {
            mShowTracked = true
            AdTrackHelper.sendTracks(getData().showTrackUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Stores data in the arguments under KEY_DATA so onCreate can restore it, including when
         * the system recreates the fragment.
         */
        fun newInstance(data: PopupBannerItem.Data): ImageFragment {
            val bundle = Bundle().apply {
                putSerializable(KEY_DATA, data)
            }
            return ImageFragment().apply {
                arguments = bundle
            }
        }
    }
}
