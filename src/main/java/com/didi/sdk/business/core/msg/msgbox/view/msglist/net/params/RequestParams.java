package com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params;

/**
 * One list request of the message box: the tab, whether it refreshes (2) or loads more (1), and
 * the page it asks for.
 */
public class RequestParams {

    public final int tabType;
    public final int pageNumber;
    public final int refreshType;

    public RequestParams(int tabType, int pageNumber, int refreshType) {
        this.tabType = tabType;
        this.pageNumber = pageNumber;
        this.refreshType = refreshType;
    }
}
