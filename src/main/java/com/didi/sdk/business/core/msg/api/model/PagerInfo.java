package com.didi.sdk.business.core.msg.api.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the message box as the server sends it: the tabs and the messages of one tab.
 */
public class PagerInfo extends BaseNetResponse {

    public Data data;

    public static class Data {
        public List<HomeMsg> mList = new ArrayList<>();
        public List<PagerTab> mTabDatas = new ArrayList<>();
    }

    /** A tab of the message box. */
    public static class Tab {
    }

    /** A tab as the pager shows it. */
    public static class PagerTab extends Tab {
    }
}
