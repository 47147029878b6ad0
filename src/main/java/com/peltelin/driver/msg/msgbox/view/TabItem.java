package com.peltelin.driver.msg.msgbox.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.msg.msgbox.model.PagerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One tab of the message box strip: the tab's name and its unread count, which follows the
 * {@link UnreadCountEvent}s posted for this tab.
 */
public class TabItem {

    private final PagerInfo.Tab tab;
    private LinearLayout rootView;
    private TextView nameView;
    private TextView countView;

    public TabItem(PagerInfo.Tab tab) {
        this.tab = tab;
        EventBus.getDefault().register(this);
    }

    public void inflateView(Context context) {
        rootView = new LinearLayout(context);
        rootView.setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setBackgroundColor(Color.RED);
        countView.setPadding(8, 0, 8, 0);
        rootView.addView(nameView);
        rootView.addView(countView);
        reset();
    }

    public View getRootView() {
        return rootView;
    }

    public View getView() {
        return nameView;
    }

    public void markSelected() {
        if (rootView != null) {
            rootView.setSelected(true);
        }
    }

    /** Shows the tab's name and count again. */
    public void reset() {
        if (nameView != null) {
            nameView.setText(tab.mTabName);
        }
        setCount(tab.mRedDotNumber);
    }

    public void setCount(int count) {
        if (countView == null) {
            return;
        }
        countView.setText(String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Stops following unread count changes. */
    public void refresh() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUnreadCountChanged(UnreadCountEvent event) {
        if (event.tabType != tab.mTabRequestId) {
            return;
        }
        tab.mRedDotNumber = Math.max(0, tab.mRedDotNumber + event.change);
        setCount(tab.mRedDotNumber);
    }
}
