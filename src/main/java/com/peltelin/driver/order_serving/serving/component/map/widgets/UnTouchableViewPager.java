/*
 * Provides a ViewPager that ignores all touch input, so pages change only from code. It also
 * provides two adapters: one pages over a fixed list of fragments and one over a list of
 * ready-made views.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class UnTouchableViewPager extends ViewPager {

    public UnTouchableViewPager(Context context) {
        super(context);
    }

    public UnTouchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false never steals events, so touches still reach the page's children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Because nothing is consumed, swipes never move between pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public static class FragmentListAdapter extends FragmentPagerAdapter {
        /**
         * Held by reference without a null check; getItem expects a position below the list's
         * size.
         */
        private List<? extends Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm,
                                   List<? extends Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    public static class ViewListAdapter extends PagerAdapter {
        private List<View> views;

        public ViewListAdapter(List<View> views) {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            this.views = views == null ? new ArrayList<View>() : views;
        }
        public void setViews(List<View> views) {
            this.views = views == null ? new ArrayList<View>() : views;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view must not already have a parent, or addView throws.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that was created for this page, even if the list has changed since.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Runs for each page after notifyDataSetChanged. If views A, B, C are replaced by B,
            // C, then B moves to position 0 and A returns POSITION_NONE, so the pager removes A.
            int index = views.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
