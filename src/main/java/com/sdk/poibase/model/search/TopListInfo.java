/*
 * Gson-mapped context for entering search from a top list; the JSON key short_name is read into
 * displayName.
 */
package com.sdk.poibase.model.search;

import com.google.gson.annotations.SerializedName;

/**
 * 从 top 列表进入搜索所需要的信息
 */
public class TopListInfo {

    @SerializedName("short_name")
    public String displayName;
    @SerializedName("cid")
    public String cid;
    @SerializedName("sub_entry")
    public String subEntry;

    /**
     * String keys defined alongside the fields; none of them is used inside this class.
     */
    public static final String sugQuerySearchKey = "sug_query_search";
    public static final String sugQuerySuggestionKey = "sug_query_suggestion";
    public static final String recommendHistoryKey = "recommend_history";
    public static final String recommendButtonKey = "recommend_button";
    public static final String recommendShadingKey = "recommend_shading";
}
