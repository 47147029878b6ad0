package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The recommendation (rec) or suggestion (sug) answer: the places and the search they came from.
 */
public class RpcRecSug extends HttpResultBase {

    /** Recommended places, shown before the user types. */
    @SerializedName("rec_poi_list")
    public ArrayList<RpcPoi> rec_poi_list;

    /** Suggested places for the typed query. */
    @SerializedName("result")
    public ArrayList<RpcPoi> result;

    @SerializedName("search_id")
    public String search_id;

    @SerializedName("search_name")
    public String search_name;

    @SerializedName("lang")
    public String lang;

    @SerializedName("data_provider_logo")
    public String data_provider_logo;

    /** 1 shows the home/company entry. */
    @SerializedName("home_company_switch")
    public int homeCompanySwitch;

    @SerializedName("tips_info")
    public TipsInfo tips_info;

    @SerializedName("tips_bar_info")
    public TipsBarInfo tipsBarInfo;

    /** The places to show: the suggestions when there are any, else the recommendations. */
    public ArrayList<RpcPoi> getPoiList() {
        return result != null && !result.isEmpty() ? result : rec_poi_list;
    }

    /** Which search the shown places come from, for the clicks reported on them. */
    public RecSugInfo getRecSugInfo() {
        RecSugInfo info = new RecSugInfo();
        info.searchId = search_id;
        info.searchName = search_name;
        info.fromSearch = result != null && !result.isEmpty();
        return info;
    }

    @Override
    public String toString() {
        return "RpcRecSug{errno=" + errno + ", search_id='" + search_id + "', rec_poi_list=" + rec_poi_list
                + ", result=" + result + "}";
    }

    /**
     * The search a list of places came from.
     */
    public static class RecSugInfo implements Serializable {

        public String searchId;

        public String searchName;

        /** True for suggestions of a typed query, false for recommendations. */
        public boolean fromSearch;

        /** True when the list holds the saved (common) places. */
        public boolean isCommonSug;

        /** A place of this list is taken without the confirm page. */
        public boolean directSelect;
    }

    /** What the pickup page's countdown reports: started (with the reset button's text), reset, done. */
    public interface CountDownTimerListener {
        void start(String resetButtonText);

        void reset();

        void onFinish();
    }
}
