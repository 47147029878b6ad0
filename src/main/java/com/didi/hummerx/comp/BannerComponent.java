package com.didi.hummerx.comp;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.render.component.Invoker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The script class Banner: pages of pictures (data, one image address each) that the user swipes;
 * the script is told of page changes, scrolling, scroll states, taps and each page shown.
 */
public class BannerComponent implements Invoker {
    private final Map<Long, Pages> banners = new HashMap<>();

    @Override
    public String getName() {
        return "Banner";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        Pages pages = banners.get(objectId);
        if (pages == null) {
            pages = new Pages(new ViewPager(context.getContext()));
            banners.put(objectId, pages);
        }
        ICallback callback = params.length > 0 && params[0] instanceof ICallback ? (ICallback) params[0] : null;
        switch (methodName) {
            case "setData":
                pages.data.clear();
                if (params[0] instanceof List) {
                    pages.data.addAll((List<?>) params[0]);
                }
                pages.notifyDataSetChanged();
                return null;
            case "setCurrentItem":
                pages.pager.setCurrentItem(((Number) params[0]).intValue());
                return null;
            case "onPageChange":
                pages.onPageChange = callback;
                return null;
            case "onPageScroll":
                pages.onPageScroll = callback;
                return null;
            case "onPageScrollStateChange":
                pages.onScrollState = callback;
                return null;
            case "onItemClick":
                pages.onItemClick = callback;
                return null;
            case "onItemView":
                pages.onItemView = callback;
                return null;
            default:
                return null;
        }
    }

    private static final class Pages extends PagerAdapter implements ViewPager.OnPageChangeListener {
        final ViewPager pager;
        final List<Object> data = new ArrayList<>();
        ICallback onPageChange;
        ICallback onPageScroll;
        ICallback onScrollState;
        ICallback onItemClick;
        ICallback onItemView;

        Pages(ViewPager pager) {
            this.pager = pager;
            pager.setAdapter(this);
            pager.addOnPageChangeListener(this);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageURI(Uri.parse(String.valueOf(data.get(position))));
            image.setOnClickListener(v -> call(onItemClick, position));
            container.addView(image);
            call(onItemView, position);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            call(onPageScroll, position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            call(onPageChange, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            call(onScrollState, state);
        }

        private static void call(ICallback callback, Object... args) {
            if (callback != null) {
                callback.call(args);
            }
        }
    }
}
