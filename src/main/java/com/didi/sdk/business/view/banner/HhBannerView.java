package com.didi.sdk.business.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of images: each item shows the picture at its URL, and a tap reaches the
 * OnBannerListener with the item.
 */
public class HhBannerView extends Banner<HhBannerView.BannerItemData, BannerImageAdapter<HhBannerView.BannerItemData>> {

    /** One slide. */
    public interface BannerItemData {
        String getImageUrl();
    }

    public HhBannerView(Context context) {
        this(context, null);
    }

    public HhBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BannerImageAdapter<BannerItemData>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerItemData data, int position, int size) {
                Glide.with(holder.imageView).load(data.getImageUrl()).into(holder.imageView);
            }
        });
    }

    public void setData(List<? extends BannerItemData> items) {
        setDatas(new ArrayList<>(items));
    }
}
