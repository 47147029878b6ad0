/*
 * Shows a message box screen as a ViewPager of message-list pages under a sliding tab strip, with
 * an empty-state view when no tabs arrive. On activity creation it reads a first id and a tab type
 * from the launch intent and sets the host activity's title bar. It then wires the pager to a
 * MsgBoxPagerAdapter, clears PagerCache and starts a TabLoader whose callback shows either the
 * tabs or the empty view. The tab type from the intent picks the page selected first, and page
 * selections save the tab name through MsgUtil. Tearing down the view clears the audio caches and
 * reports the page as hidden.
 */
package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.business.api.PageTracker;
import com.didi.sdk.foundation.msg_audio_player.AudioIdCache;
import com.didi.sdk.foundation.msg_audio_player.AnnounceStore;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.util.MsgBoxBadge;
import com.peltelin.driver.msg.msgbox.util.MsgBoxNavigator;
import com.peltelin.driver.msg.msgbox.view.widgets.PagerSlidingTabStrip;
import com.peltelin.driver.msg.msgbox.view.msglist.loader.PagerCache;
import com.peltelin.driver.msg.msgbox.view.msglist.loader.TabLoader;
import com.peltelin.driver.util.MsgUtil;

import java.util.List;

public class MsgBoxFragment extends Fragment {

	private View rootView;

	// 消息盒页面viewPager
	private ViewPager viewPager;

	// 消息盒页面Tab
	private PagerSlidingTabStrip tabStrip;

	// Viewpager适配器
	private MsgBoxPagerAdapter pagerAdapter;

	// 已加载的TAB数据
	private List<PagerInfo.Tab> tabs;

	// 加载TAB
	private TabLoader tabLoader;

	// 附加参数，firstId
	private String firstId = null;

	// 附加参数，启动消息盒的类型
	private int pageType = 0;

	private ImageView emptyIcon;
	private KfTextView emptyText;

	private TabDataCallback loadCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hh_main_fragment_msgbox,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must run before loadTabs, because pageType is handed to TabLoader and later used by
		// findSelectedPosition.
		readIntent();

		initTitle();

		initViewPager();

		initEmptyViews();

		// 清除数据/页面加载内存
		clearPagerCache();

		// 加载数据
		loadTabs();
	}

	@Override
	public void onDestroyView() {
		// 清除语音播放缓存
		AudioIdCache.getInstance().clearAll();
		AnnounceStore.getInstance().clear();

		// 埋点
		trackHide();

		super.onDestroyView();
	}

	private void readIntent() {
		// With no attached activity, firstId stays null and pageType stays 0.
		if (getActivity() == null) {
			return;
		}

		Intent intent = getActivity().getIntent();
		firstId = MsgBoxNavigator.getIndex(intent);
		pageType = MsgBoxNavigator.getTab(intent);
		MsgBoxBadge.setBoxBadge("msg box list first id:"
				+ (firstId == null? "-1" : firstId) + ",pagetype:" + pageType);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 清除数据/页面加载内存
		clearPagerCache();

		if (pagerAdapter != null) {
			pagerAdapter.refreshTabs();
		}
	}

	/**
	 * 初始化页面盒标题栏
	 */
	private void initTitle() {
		MsgBoxActivity activity = getMsgBoxActivity();
		// The title bar is only reachable when the host is a MsgBoxActivity; under any other host
		// no title or back handler is set.
		if (activity == null || activity.getTitleBar() == null) {
			return;
		}

		activity.getTitleBar().setTitleHasBack(getString(R.string.hh_msg_list_activity_title),
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (getActivity() != null) {
							getActivity().finish();
						}
					}
				});
	}

	private void initViewPager() {
		viewPager = (ViewPager) rootView.findViewById(R.id.msg_list_viewpager);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.msg_list_tab);
		// The child fragment manager makes the list fragments belong to this fragment rather than
		// to the activity.
		pagerAdapter = new MsgBoxPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		PageChangeListener listener = new PageChangeListener();
		viewPager.addOnPageChangeListener(listener);
	}

	private void initEmptyViews() {
		emptyIcon = (ImageView) rootView.findViewById(R.id.msg_empty_icon);
		emptyText = (KfTextView) rootView.findViewById(R.id.msg_empty_tv);
	}

	private void loadTabs() {
		loadCallback = new TabDataCallback();
		tabLoader = new TabLoader(rootView.getContext(),
				pageType, loadCallback);
		// The show event is recorded before loading, and TabDataCallback records the hide event
		// when the result arrives.
		trackShow();
		tabLoader.loadTabs();
	}

	/**
	 * 展示TAB
	 *
	 * @param tabs
	 */
	private void showTabs(List<PagerInfo.Tab> tabs) {
		hideEmptyView();
		tabStrip.setVisibility(View.VISIBLE);
		int selectPosition = findSelectedPosition(tabs);//表明首次启动加载tab的类型
		pagerAdapter.setData(pageType, tabs, getContext());
		// Every other page is kept alive, so each tab's MsgListFragment is instantiated once the
		// pager lays out. With a single tab the value is 0, which ViewPager raises to its minimum
		// of 1.
		viewPager.setOffscreenPageLimit(tabs.size() - 1);
		tabStrip.setViewPager(viewPager);
		// false jumps straight to the chosen tab without a scroll animation.
		viewPager.setCurrentItem(selectPosition, false);
		MsgBoxBadge.setBoxBadge("need page type:"+pageType+",targetPage:"
				+selectPosition+",tabs size:" + tabs.size());
	}

	/**
	 * Returns the index of the first tab whose mTabRequestId equals pageType. With no match it
	 * returns 0, the first tab.
	 */
	private int findSelectedPosition(List<PagerInfo.Tab> tabs){
		int selectedPosition = 0;
		for (PagerInfo.Tab tabData : tabs) {
			if (tabData != null && tabData.mTabRequestId == pageType) {
				break;
			}
			selectedPosition++;
		}
		// Example: with tab ids [3, 5, 7] and pageType 5, the loop breaks at 1 and 1 is returned.
		// With pageType 9 the counter reaches 3, which equals the size, so 0 is returned.
		return selectedPosition < tabs.size() ? selectedPosition : 0;
	}

	/**
	 * 清理页面加载内存缓存，所有加载的页面关联数据也清除
	 */
	private void clearPagerCache() {
		PagerCache.getInstance().clear();
	}

	private void onTabSelected(int index) {
	}

	/**
	 * Viewpager页面切换监听
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Set by either callback, so tab 0 is forwarded to the adapter only for the first scroll
		 * report at position 0 that comes before any selection.
		 */
		private boolean hasScrolled = false;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// 初始化时会回调第一个页面
			if (!hasScrolled && position == 0) {
				hasScrolled = true;
				if (pagerAdapter != null) {
					pagerAdapter.onTabSelected(0);
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			hasScrolled = true;
			// 选择页面时缓存打开最后的TAB
			if (tabs != null && position < tabs.size()) {
				MsgUtil.saveTabName(tabs.get(position).mTabName);
			}

			onTabSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	public void showEmptyView() {
		// Only emptyIcon is checked because initEmptyViews assigns both views together.
		if (emptyIcon != null) {
			emptyIcon.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	public void hideEmptyView() {
		if (emptyIcon != null) {
			emptyIcon.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
		}
	}

	private class TabDataCallback implements TabLoader.TabsCallback {

		@Override
		public void onTabsLoaded(List<PagerInfo.Tab> tabs) {

			// The list is stored before the null check, so tabs can hold null afterwards.
			// PageChangeListener allows for this.
			MsgBoxFragment.this.tabs = tabs;
			// 埋点
			trackHide();

			// A null list and an empty list are treated the same and both lead to the empty view.
			if (tabs == null || tabs.size() == 0) {
				// 无网络且无缓存时展示空界面
				// 展示空视图
				showEmptyView();
				MsgBoxBadge.setBoxBadge("activity request error and no cache");
			} else {
				// 展示TAB及内容视图
				showTabs(tabs);
			}
		}
	}

	public void trackShow() {
		// getMsgBoxActivity returns null when the host is some other activity, and that null is
		// passed on as is.
		PageTracker.getInstance().onShow(getMsgBoxActivity());
	}

	public void trackHide() {
		PageTracker.getInstance().onHide(getMsgBoxActivity());
	}

	/**
	 * Red-dot counts are applied only when the given list lines up with the adapter's tabs; see
	 * MsgBoxPagerAdapter.updateRedDots.
	 */
	public void updateTabs(List<PagerInfo.Tab> msg) {
		if (pagerAdapter != null) {
			pagerAdapter.updateRedDots(msg);
		}
	}

	private MsgBoxActivity getMsgBoxActivity() {
		FragmentActivity activity = getActivity();
		if (activity instanceof MsgBoxActivity) {
			return (MsgBoxActivity) activity;
		} else {
			return null;
		}
	}
}
