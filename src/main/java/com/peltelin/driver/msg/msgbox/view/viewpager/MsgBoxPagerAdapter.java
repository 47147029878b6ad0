/*
 * Supplies one MsgListFragment page and one TabItem tab view for each loaded tab. setData replaces
 * the tab list, unregisters the previous TabItems from the default EventBus, builds new ones and
 * notifies the pager, so tabs and tabItems come out the same length. Each page instantiation
 * passes the page type, tab request id and tag to the fragment's playAudio. Tab-strip selection
 * and refresh callbacks mark or reset the TabItem and reapply its red-dot count, and updateRedDots
 * copies changed counts from a fresh list into the stored tabs.
 */
package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.msglist.MsgListFragment;
import com.peltelin.driver.msg.msgbox.view.TabItem;
import com.peltelin.driver.msg.msgbox.view.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgBoxPagerAdapter extends FragmentPagerAdapter implements
		PagerSlidingTabStrip.TabProvider {

	// Pager数据Model
	private final List<PagerInfo.Tab> tabs = new ArrayList<PagerInfo.Tab>();
	private final List<TabItem> tabItems = new ArrayList<TabItem>();

	private int pageType = 0;

	public MsgBoxPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		// FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
		// position yet; existing fragments are reused.
		return new MsgListFragment();
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	/**
	 * 将页面类型及TAB参数传给对应的消息列表页
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MsgListFragment fragment = (MsgListFragment) super.instantiateItem(container, position);
		// This runs on every instantiation, including when an existing fragment is reattached, so
		// playAudio can be called more than once for the same page.
		fragment.playAudio(pageType, tabs.get(position).mTabRequestId, tabs.get(position).tag);
		return fragment;
	}

	/**
	 * Sets the data set for the tabs 这里具体获取数据并显示tab和view.
	 */
	public void setData(int pageType, List<PagerInfo.Tab> tabBeans, Context context) {
		this.pageType = pageType;
		tabs.clear();

		while (!tabItems.isEmpty()) {
			// Removing from the end avoids shifting the list, and every old item is unregistered
			// before the new ones are built.
			EventBus.getDefault().unregister(tabItems.remove(tabItems.size() - 1));
		}

		if (tabBeans != null) {
			tabs.addAll(tabBeans);
			buildTabItems(this.tabs, context);
		}

		// getCount now reports the new tab count, so the pager rebuilds its pages.
		notifyDataSetChanged();
	}

	// Tab显示
	
	/**
	 * 获取TAB视图，未创建时先创建
	 */
	@Override
	public View getTabView(ViewGroup parent, int position) {
		// When buildTabItems had no context the view was not inflated; it is inflated here on
		// first request, using the parent's context.
		if (tabItems.get(position).getRootView() == null) {
			tabItems.get(position).inflateView(parent.getContext());
		}

		return tabItems.get(position).getRootView();
	}

	/**
	 * 获取TAB左边Icon，无
	 */
	@Override
	public int getLeftIconRes(int position) {
		return 0;
	}

	/**
	 * 获取TAB右边Icon，无
	 */
	@Override
	public int getRightIconRes(int position) {
		return 0;
	}

	/**
	 * TAB显示名称
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).mTabName;
	}

	/**
	 * 获取TAB对应的内容视图
	 */
	@Override
	public View getTabContent(int position) {
		TabItem tabItem = getTabItem(position);
		if (tabItem != null) {
			return tabItem.getView();
		} else {
			return null;
		}
	}

	/**
	 * 选择TAB回调
	 */
	@Override
	public void onTabSelected(int position) {
		TabItem tabItem = getTabItem(position);
		if (tabItem != null) {
			tabItem.markSelected();
			applyRedDot(tabItem, position);
		}
	}

	/**
	 * 刷新TAB回调
	 */
	@Override
	public void onTabRefreshed(int position) {
		TabItem tabItem = getTabItem(position);
		if (tabItem != null) {
			tabItem.reset();
			applyRedDot(tabItem, position);
		}
	}

	/**
	 * 加载tab内容
	 */
	private void buildTabItems(List<PagerInfo.Tab> tabs, Context context) {
		for (int i = 0; i < tabs.size(); i++) {
			TabItem tabItem = new TabItem(tabs.get(i));
			if (context != null) {
				tabItem.inflateView(context);
			}
			tabItems.add(tabItem);
		}
	}

	public void refreshTabs() {
		for (TabItem tabItem : tabItems) {
			tabItem.refresh();
		}
	}
	
	private TabItem getTabItem(int position) {
		if (position >= 0 && position < tabItems.size()) {
			return tabItems.get(position);
		} else {
			return null;
		}
	}

	private void applyRedDot(TabItem tabItem, int position) {
		// Skips positions outside tabs; the count shown comes from the stored tab's mRedDotNumber.
		if (tabItem == null || tabs == null || tabs.size() <= position || tabs.get(position) == null) {
			return;
		}

		tabItem.setCount(tabs.get(position).mRedDotNumber);
	}

	public void updateRedDots(List<PagerInfo.Tab> msg) {
		// The update only goes ahead when msg, tabs and tabItems are all non-empty and the same
		// size. For example, 3 new entries against 3 tabs proceed, while a list of 2 is ignored
		// entirely.
		if (msg == null || msg.size() == 0 || tabs == null || tabs.size() == 0 || tabs.size() != msg.size()
				|| tabItems == null || tabItems.size() == 0 || tabItems.size() != msg.size()) {
			return;
		}

		for (int i = 0; i < msg.size(); i++) {
			PagerInfo.Tab newTabInfo = msg.get(i);
			PagerInfo.Tab oldTabInfo = tabs.get(i);
			TabItem tabItem = tabItems.get(i);

			// Example: stored id 5 with count 2 and new id 5 with count 4 changes the stored count
			// to 4 and sets the badge to 4. Entries with the same count, or with a different id at
			// that index, are skipped.
			if (newTabInfo == null || oldTabInfo == null || tabItem == null ||
					newTabInfo.mTabRequestId != oldTabInfo.mTabRequestId ||
					newTabInfo.mRedDotNumber == oldTabInfo.mRedDotNumber) {
				continue;
			}

			oldTabInfo.mRedDotNumber = newTabInfo.mRedDotNumber;
			applyRedDot(tabItem, i);
		}
	}
}
