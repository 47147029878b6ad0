package com.sdk.address.address.confirm.search.page;

import android.view.ViewGroup;

import com.didi.common.map.Map;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.ISearchView;
import com.sdk.address.address.confirm.search.page.map.OnMapMarkerClickListener;
import com.sdk.address.address.confirm.search.page.map.SearchMapElementManger;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;
import com.sdk.address.address.confirm.search.util.SearchConfirmTrack;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Drives the pages of the search-confirm map: the pin page (MapSearchPoiPage) and, once a query is
 * searched on the map, the page of its results (SearchPage). The pages stand on a stack, so back
 * returns to the page shown before.
 */
public class SearchConfirmPresenter implements OnMapMarkerClickListener {

    private static final String TAG = "SearchConfirmPresenter";

    private final Map map;
    private final ISearchView searchView;
    private final SearchMapElementManger elementManager;
    private final MapSearchPoiPage mapPage;
    private final Deque<BaseMapPage> pages = new ArrayDeque<>();
    private PoiSelectParam poiSelectParam;

    public SearchConfirmPresenter(PoiSelectParam param, Map map, ViewGroup contentLayout, ISearchView searchView) {
        this.poiSelectParam = param;
        this.map = map;
        this.searchView = searchView;
        this.elementManager = new SearchMapElementManger(map, this);
        this.elementManager.setLang(param.lang);
        SearchBottomLayout bottomLayout = contentLayout.findViewById(R.id.search_bottom_confirm_layout);
        this.mapPage = new MapSearchPoiPage(map, param, searchView, bottomLayout, elementManager);
    }

    /** Shows the pin page, with the pin where the entrance mapChooseType puts it. */
    public void initPage(String mapChooseType) {
        showPage(mapPage);
        mapPage.initDestinationLocation(poiSelectParam, mapChooseType == null ? "" : mapChooseType);
    }

    public MapSearchPoiPage getMapPage() {
        return mapPage;
    }

    public BaseMapPage getCurrentPage() {
        return pages.peek();
    }

    /** A place was picked (from the list or a marker): the pin page shows it and the header names it. */
    public void handlePoiSelected(PoiSelectParam param, RpcPoi poi, String operation, String entrance) {
        if (poi == null || poi.base_info == null) {
            return;
        }
        PoiLogger.log(TAG, "handlePoiSelected " + operation + " from " + entrance);
        SearchConfirmTrack.Companion.trackDropoffMapPagePoiClick(param, mapPage.getCurrentState(),
                getCurrentPage() instanceof SearchPage ? 2 : 1, poi.base_info.poi_id,
                poi.base_info.displayname, param.query, poi.searchId);
        if (getCurrentPage() != mapPage) {
            showPage(mapPage);
        }
        mapPage.setSearchPoi(poi, operation);
        searchView.onPoiSelected(poi);
    }

    /** The query of param is searched on the map, on a results page over the current one. */
    public void updatePoiSelectParam(PoiSelectParam param) {
        this.poiSelectParam = param;
        showPage(new SearchPage(map.getContext(), map, param, searchView, elementManager));
    }

    /** Returns to the page shown before the current one; false when there is none. */
    public boolean goBack() {
        if (pages.size() <= 1) {
            return false;
        }
        BaseMapPage current = pages.pop();
        current.hide();
        if (current != mapPage) {
            current.destroy();
        }
        BaseMapPage previous = pages.peek();
        if (previous instanceof SearchPage) {
            poiSelectParam = previous.mPoiSelectParam;
        }
        previous.show(false);
        return true;
    }

    @Override
    public void onMarkerClick(String tag, SearchPoiDataPair searchPoiDataPair) {
        elementManager.showSelectMarker(false, searchPoiDataPair);
        handlePoiSelected(poiSelectParam, searchPoiDataPair.getRpcPoi(), "click_map_poi", "search_page_marker");
    }

    public void onResume() {
        BaseMapPage page = getCurrentPage();
        if (page != null) {
            page.resume();
        }
    }

    public void onPause() {
        BaseMapPage page = getCurrentPage();
        if (page != null) {
            page.pause();
        }
    }

    public void onDestroy() {
        for (BaseMapPage page : pages) {
            page.destroy();
        }
        pages.clear();
    }

    private void showPage(BaseMapPage page) {
        BaseMapPage current = getCurrentPage();
        if (current == page) {
            return;
        }
        if (current != null) {
            current.hide();
        }
        pages.remove(page);
        pages.push(page);
        page.show(false);
    }
}
