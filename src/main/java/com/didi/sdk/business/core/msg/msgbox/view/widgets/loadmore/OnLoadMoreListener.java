/*
 * Callback that the adapter runs when scrolling stops at the footer row.
 */
package com.didi.sdk.business.core.msg.msgbox.view.widgets.loadmore;

public interface OnLoadMoreListener {
    void onLoadMore();
}
