package com.peltelin.driver.msg.msgbox.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: one tab view per page (from the adapter when it is a
 * {@link TabProvider}, else the page title), a tap selects the page, a tap on the current tab
 * refreshes it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Gives the strip its tab views and hears which tab is selected or tapped again. */
    public interface TabProvider {
        View getTabView(ViewGroup parent, int position);

        int getLeftIconRes(int position);

        int getRightIconRes(int position);

        View getTabContent(int position);

        void onTabSelected(int position);

        void onTabRefreshed(int position);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (getProvider() != null) {
                    getProvider().onTabSelected(position);
                }
            }
        });
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, tabView(adapter, i));
        }
        selectTab(pager.getCurrentItem());
    }

    private TabProvider getProvider() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        return adapter instanceof TabProvider ? (TabProvider) adapter : null;
    }

    private View tabView(PagerAdapter adapter, int position) {
        if (adapter instanceof TabProvider) {
            View view = ((TabProvider) adapter).getTabView(tabsContainer, position);
            if (view != null) {
                return view;
            }
        }
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(adapter.getPageTitle(position));
        if (adapter instanceof TabProvider) {
            TabProvider provider = (TabProvider) adapter;
            text.setCompoundDrawablesWithIntrinsicBounds(provider.getLeftIconRes(position), 0,
                    provider.getRightIconRes(position), 0);
        }
        return text;
    }

    private void addTab(final int position, View tab) {
        if (tab.getParent() instanceof ViewGroup) {
            ((ViewGroup) tab.getParent()).removeView(tab);
        }
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() == position) {
                    if (getProvider() != null) {
                        getProvider().onTabRefreshed(position);
                    }
                } else {
                    pager.setCurrentItem(position);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }
}
