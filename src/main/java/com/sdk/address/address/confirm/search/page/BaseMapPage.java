package com.sdk.address.address.confirm.search.page;

import com.didi.common.map.Map;
import com.didi.common.map.UiSettings;
import com.sdk.address.address.confirm.search.ISearchView;
import com.sdk.address.address.confirm.search.page.map.ISearchMapElementControlIer;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;
import com.sdk.poibase.PoiSelectParam;

/**
 * One page of the search-confirm map: it shares the map, the selection parameter, the screen and
 * the search markers with the other pages, and is shown, hidden, paused and resumed by the
 * presenter as the user moves between them.
 */
public abstract class BaseMapPage {

    protected final Map mMap;
    protected PoiSelectParam mPoiSelectParam;
    protected final ISearchView searchView;
    protected final ISearchMapElementControlIer searchMapElementControlIer;
    /** The map logo's bottom margin before any page moved it. */
    protected final int defaultLogoBottom;
    private boolean showing = false;

    protected BaseMapPage(Map map, PoiSelectParam param, ISearchView searchView,
                          ISearchMapElementControlIer searchMapElementControlIer) {
        this.mMap = map;
        this.mPoiSelectParam = param;
        this.searchView = searchView;
        this.searchMapElementControlIer = searchMapElementControlIer;
        this.defaultLogoBottom = map.getUiSettings().getLogoBottomMargin();
    }

    /** The page's state for the trackers: 2 a place is shown, 3 the pin is dragged. */
    protected abstract int getCurrentState();

    public abstract String getID();

    /** Marks the place of pair as the picked one, hiding the other markers when asked. */
    public void showPoi(boolean isGoneOtherMarkers, SearchPoiDataPair pair) {
        searchMapElementControlIer.showSelectMarker(isGoneOtherMarkers, pair);
    }

    /** Keeps the map logo and scale above a card whose top is logoBottom from the bottom. */
    protected void setMapPadding(int logoBottom, int scaleOffset) {
        if (mMap == null || !searchView.isMapLogoDisplayed()) {
            return;
        }
        UiSettings settings = mMap.getUiSettings();
        settings.setLogoBottomMargin(logoBottom);
        settings.setScaleBottomMargin(logoBottom + scaleOffset);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show(boolean isAnimDelay) {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        showing = false;
    }
}
