/*
 * Holds the service label block: a horizontal row that the presenter clears and refills with item
 * views, and an image banner whose adapter is rebuilt on every setBannerList call. initViews ties
 * the banner to the hosting activity's lifecycle. Each method that touches a child view first
 * checks the reference, so a layout without that child turns the call into a no-op.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.view.banner.ShapeDrawableIndicator;
import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.util.StringUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

public class ServiceLabelView extends BaseLayout implements ServiceLabelContract {

    private LinearLayout subInfoLayout;
    private ViewGroup bannerLayout;
    private com.youth.banner.Banner bannerView;

    public ServiceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_main_partial_announce_list_header;
    }

    @Override
    protected void initViews() {
        subInfoLayout = findViewById(R.id.sub_info_view_layout);

        bannerLayout = findViewById(R.id.banner_layout);
        bannerView = (com.youth.banner.Banner) findViewById(R.id.banner_view);
        // The hosting context must be a FragmentActivity, or this cast fails while the view is
        // being built.
        bannerView.addBannerLifecycleObserver((FragmentActivity) getContext());
    }

    @Override
    public void setSubInfoViewGroupVisible(int visible) {
        if (subInfoLayout != null) {
            subInfoLayout.setVisibility(visible);
        }
    }

    @Override
    public void clearSubInfoViews() {
        if (subInfoLayout != null) {
            subInfoLayout.removeAllViews();
        }
    }

    @Override
    public void addSubInfoView(View view) {
        if (subInfoLayout != null) {
            subInfoLayout.addView(view);
        }
    }

    @Override
    public void setBannerList(ArrayList<NIndexMenuResponse.Data.Banner> bannerList) {
        if (bannerLayout == null || bannerView == null) {
            return;
        }

        // Hiding first means an empty or null list also hides a banner left from an earlier
        // response.
        bannerLayout.setVisibility(View.GONE);
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);

        // Each call installs a new adapter over the given list and a fresh ShapeDrawableIndicator
        // built from the normal and selected shapes.
        bannerView.setAdapter(new BannerImageAdapter(bannerList) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                bindBannerItem((BannerImageHolder) holder, (NIndexMenuResponse.Data.Banner) data,
                        position, size);
            }

            public void bindBannerItem(BannerImageHolder holder, NIndexMenuResponse.Data.Banner data,
                                       int position, int size) {
                if (holder == null || holder.imageView == null) {
                    return;
                }

                // Images are stretched to fill the holder with FIT_XY and loaded by Glide from
                // imgUrl, using the outer view's context.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(ServiceLabelView.this.getContext()).load(data.imgUrl).into(holder.imageView);
                if (!StringUtils.isEmpty(data.clickUrl)) {
                    holder.imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionLauncher.getInstance().launch(ServiceLabelView.this.getContext(), data.clickUrl);
                        }
                    });
                } else {
                    // Clearing the listener matters because holders are reused across positions;
                    // otherwise a banner without a clickUrl would open the previous banner's
                    // target.
                    holder.imageView.setOnClickListener(null);
                }
            }

        }).setIndicator(new ShapeDrawableIndicator(getContext(), R.drawable.shape_banner_indicator_normal, R.drawable.shape_banner_indicator_select));
    }

    @Override
    public void destroy() {
        // Delegates to BaseLayout's onDestroy; the presenter calls this after unregistering its
        // receiver.
        super.onDestroy();
    }

    @Override
    public View getView() {
        return this;
    }
}
