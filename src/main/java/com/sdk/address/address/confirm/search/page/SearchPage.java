package com.sdk.address.address.confirm.search.page;

import android.content.Context;

import com.didi.common.map.Map;
import com.sdk.address.address.confirm.search.ISearchView;
import com.sdk.address.address.confirm.search.page.map.ISearchMapElementControlIer;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The map page of a search: the places found for the parameter's query stand on the map as
 * markers, and the camera fits them.
 */
public class SearchPage extends BaseMapPage {

    private static final String TAG = "SearchPage";

    private final Context context;

    public SearchPage(Context context, Map map, PoiSelectParam param, ISearchView searchView,
                      ISearchMapElementControlIer searchMapElementControlIer) {
        super(map, param, searchView, searchMapElementControlIer);
        this.context = context;
    }

    @Override
    protected int getCurrentState() {
        return 1;
    }

    @Override
    public String getID() {
        return "SEARCH_PAGE_ID";
    }

    /** Searches the query again and puts what it finds on the map. */
    @Override
    public void show(boolean isAnimDelay) {
        super.show(isAnimDelay);
        PoiMapFactory.createMap(context).fetchSuggestionsWithListener(mPoiSelectParam, new DataCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug data) {
                if (!isShowing() || searchView.isActivityDestroyed() || data == null) {
                    return;
                }
                List<SearchPoiDataPair> pairs = new ArrayList<>();
                ArrayList<RpcPoi> pois = data.getPoiList();
                if (pois != null) {
                    for (RpcPoi poi : pois) {
                        if (poi != null && poi.base_info != null) {
                            pairs.add(SearchPoiDataPair.create(poi, SearchPoiDataPair.SEARCH_PAGE_MAIN_POI_TYPE));
                        }
                    }
                }
                searchMapElementControlIer.addSearchListMarkers(pairs);
            }

            @Override
            public void onFailure(IOException e) {
                PoiLogger.log(TAG, "search failed: " + e);
            }
        });
    }

    @Override
    public void hide() {
        super.hide();
        searchMapElementControlIer.addSearchListMarkers(new ArrayList<SearchPoiDataPair>());
    }
}
