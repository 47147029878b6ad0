/*
 * Carries what the search screen hands back to its caller: the chosen address with its parent, a
 * way point, top-list context, the caller's request code and flags for how the result was
 * produced. jumpType is meant to take one of the string constants declared below.
 */
package com.sdk.poibase.model.search;

import com.sdk.poibase.AddressParam;

import java.io.Serializable;

/**
 * 通过搜索界面返回的结果
 */
public class SearchResult implements Serializable {

    private static final long serialVersionUID = -1740750775605478279L;

    //用户选择的地址
    public RpcPoiWithParent address;
    public WayPointInfo wayPointInfo;

    //这一次返回的结果的类型
    public int type = defaultType;

    //是否是推荐出来的poi点
    public boolean isRec;
    //是否是点击收藏界面的结果
    public boolean isCollection;

    //跳转的类型
    public String jumpType;

    //top 相关的信息
    public TopListInfo topListInfo;

    //外部传进来的请求码
    public int requestCode;

    //地址的唯一标识
    public String openAddressKey;
    //进入搜索的来源
    public String openType;

    // location
    public AddressParam searchParam;

    public static final int defaultType = 1;

    /**
     * Values intended for jumpType; nothing in this class checks that jumpType holds one of them.
     */
    public static final String detailJumpType = "detail";
    public static final String extraSearchResultJumpType = "ExtraSearchResult";
    public static final String lineJumpType = "line";
    public static final String navJumpType = "nav";
    public static final String voiceAssistantJumpType = "voice_assistant";
    public static final String searchResultJumpType = "search_result";
    public static final String topListJumpType = "top_list";

    @Override
    public String toString() {
        // Leaves out topListInfo, openType and searchParam, so two results that differ only there
        // print the same text.
        return "SearchResult{" +
                "type=" + type +
                ", address=" + address +
                ", wayPointInfo=" + wayPointInfo +
                ", isRec=" + isRec +
                ", isCollection=" + isCollection +
                ", jumpType='" + jumpType + '\'' +
                ", requestCode=" + requestCode +
                ", openAddressKey=" + openAddressKey +
                '}';
    }
}
