package com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params;

/**
 * Keeps the last page that a tab's list has loaded and builds the next request from it.
 */
public class RequestParamsManager {

    public static final int LOAD_MORE = 1;
    public static final int REFRESH = 2;

    private final int tabType;
    private int currentPage = 1;

    public RequestParamsManager(int tabType) {
        this.tabType = tabType;
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public RequestParams refresh() {
        return new RequestParams(tabType, REFRESH, 1);
    }

    public RequestParams loadMore() {
        return new RequestParams(tabType, LOAD_MORE, currentPage + 1);
    }
}
