/*
 * Keeps a ListView's footers ordered by an integer key, smallest first. A TreeMap maps each key to
 * its view, and each add detaches all tracked footers, stores the new one and reattaches them in
 * ascending key order, since ListView only appends footers at the end. Removal forgets the key and
 * detaches the given view.
 */
package com.sdk.address.address.view;

import android.view.View;
import android.widget.ListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.TreeMap;

/**
 * 列表尾部View管理类，需要添加到列表页尾部的view按照addPosition从小到大排列，
 * 用map记录已添加的view以便按addPosition删除。
 */

public class FooterManager {
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface FooterPosition {
        int TYPE_LEADING = 1;

        int TYPE_MIDDLE = 2;

        int TYPE_TRAILING = 3;
    }


    private ListView listView;
    private Map<Integer, View> footerViews;

    public FooterManager(ListView listView) {
        this.listView = listView;
        this.footerViews = new TreeMap<>();
    }

    public void addFooter(int addPosition, View view) {
        if (listView == null) {
            return;
        }
        if (footerViews == null) {
            return;
        }

        for (View footerView : footerViews.values()) {
            listView.removeFooterView(footerView);
        }

        // An existing key is overwritten, so the view previously stored under it, already detached
        // above, is not reattached.
        footerViews.put(addPosition, view);

        for (View footerView : footerViews.values()) {
            listView.addFooterView(footerView);
        }
    }

    public void removeFooter(int addPosition, View removeView) {
        if (listView == null) {
            return;
        }
        if (footerViews == null) {
            return;
        }

        View footerView = footerViews.get(addPosition);
        if (footerView != null) {
            footerViews.remove(addPosition);
        }

        // The passed view is detached even when nothing was stored under the key.
        listView.removeFooterView(removeView);
    }
}
