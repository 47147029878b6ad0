/*
 * Drives the city picker view. loadCities shows the cached list at once, then fetches from the
 * network with the cached version, and on a non-empty reply caches it and shows it again.
 * showCities either splits the list into two tabs or shows it flat. search filters the whole list
 * and hides the tabs and index bar, and switchTab shows one tab's list. The methods share cities,
 * the two tab lists, isGrouped, tab and currentCity, which is refreshed from the cache by cityId.
 */
package com.sdk.address.city.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.address.R;
import com.sdk.address.city.repository.CityRepository;
import com.sdk.address.city.repository.CityRepositoryImpl;
import com.sdk.address.city.view.CityView;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.util.NetworkUtil;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.monitor.PoiApiMonitor;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 城市案例 presenter impl
 */
public class CityPresenterImpl implements CityPresenter {
    private CityRepository repository;

    private CityView view;
    private Context context = null;
    /**
     * isGather stays fixed, while isGrouped is reset by groupCities to whether both tabs have
     * cities.
     */
    private boolean isGrouped = false;
    private boolean isGather = false;
    private RpcCity currentCity;
    /**
     * Only 1 or 2; it is reset to 1 each time groupCities groups the list.
     */
    private int tab = 1; // 当前选中的tab
    /**
     * The full filtered list from the last showCities call; it is null until the first call.
     */
    ArrayList<RpcCity> cities;
    ArrayList<RpcCity> tab2Cities;
    ArrayList<RpcCity> tab1Cities;

    public CityPresenterImpl(Context context,
                             CityView view,
                             boolean isGather,
                             RpcCity currentCity) {
        this.context = context;
        this.repository = new CityRepositoryImpl(context);
        this.isGrouped = isGather;
        this.isGather = isGather;
        this.currentCity = currentCity;
        this.view = view;
        // Allocated once here so groupCities can clear and refill them without null checks.
        tab1Cities = new ArrayList<>();
        tab2Cities = new ArrayList<>();
    }

    @Override
    public void showCities(ArrayList<RpcCity> cities) {
        this.cities = cities;
        if (isGather) {
            groupCities();
        } else {
            // The current city view is repainted only when the cache holds a city with the same
            // cityId.
            if (syncCurrentCity()) view.updateCurrentCityView(false, currentCity);
            view.updateView(cities, "", isGrouped);
        }
    }

    @Override
    public void switchTab(int type) {
        // Requests for the tab already shown are ignored, and any type other than 1 or 2 does
        // nothing. For example, with tab 1 shown, switchTab(2) selects tab 2, shows tab2Cities and
        // stores 2, and a second switchTab(2) returns at once.
        if (type == 1) {
            if (tab == 1) return;
            view.updateSelectedTabView(1);
            view.updateView(getCitiesForTab(1), "", isGrouped);
            tab = type;
        } else if (type == 2) {
            if (tab == 2) return;
            view.updateSelectedTabView(2);
            view.updateView(getCitiesForTab(2), "", isGrouped);
            tab = type;
        }
    }

    private void groupCities() {
        // Lists are cleared in place and reused across passes.
        tab2Cities.clear();
        tab1Cities.clear();
        boolean tab1 = false;
        boolean tab2 = false;

        // Cities with isSecondTabCity go to tab 2 and all others to tab 1.
        for (RpcCity city : cities) {
            if (city.isSecondTabCity()) {
                tab2Cities.add(city);
                tab2 = true;
            } else {
                tab1Cities.add(city);
                tab1 = true;
            }
        }

        // 只有两组都有城市时才分组
        if (!tab1 || !tab2) {
            tab1Cities.clear();
            tab2Cities.clear();
            isGrouped = false;
        } else {
            isGrouped = true;
        }

        // The result is ignored here; the current city view is updated whether or not a match was
        // found.
        syncCurrentCity();
        // 更新当前城市
        view.updateCurrentCityView(isGrouped, currentCity);

        if (isGrouped) {
            view.updateView(getCitiesForTab(1), "", true);
            view.updateCityTopTabViewVisible(true);

            // Reset to tab 1 on every regroup, so a network refresh after the user picked tab 2
            // moves back to tab 1.
            tab = 1;
            view.updateSelectedTabView(1);
        } else {
            view.updateCityTopTabViewVisible(false);
            view.updateView(cities, "", false);
        }
    }

    /**
     * Returns the live lists, not copies, and returns the full list when ungrouped or for an
     * unknown type.
     */
    private ArrayList<RpcCity> getCitiesForTab(int type) {
        if (isGrouped) {
            if (type == 1) return tab1Cities;
            if (type == 2) return tab2Cities;
            return cities;
        } else {
            return cities;
        }
    }

    @Override
    public void search(String key) {

        if (TextUtils.isEmpty(key)) {
            // key 为空，显示全部城市
            if (isGrouped) {
                view.updateCurrentCityView(true);
                view.updateCityTopTabViewVisible(true);

                // 显示所在tab的城市
                view.updateView(getCitiesForTab(tab), "", isGrouped);
            } else {
                // 全部城市
                view.updateView(getCitiesForTab(tab), "", isGrouped);
            }
        } else {
            ArrayList<RpcCity> searchCitys = new ArrayList<>();
            // 模糊搜索
            if (!CollectionUtils.isEmpty(cities)) {
                // Searches the full list across both tabs, not just the tab on screen, and skips
                // null entries.
                for (RpcCity city : cities) {
                    if (city == null) continue;
                    if (city.matchesKeyword(key)) {
                        searchCitys.add(city);
                    }
                }
            }

            if (isGrouped) {
               view.updateCurrentCityView(false);
            }
            
            view.updateCityTopTabViewVisible(false);
            view.updateIndexControlViewVisible(false);

            // An empty match shows the no-result view instead of an empty list.
            if (CollectionUtils.isEmpty(searchCitys)) {
                view.showNoSearchView();
            } else {
                view.updateView(searchCitys, key, isGrouped);
            }
        }
    }


    @Override
    public void loadCities(final int productId, final boolean isGatherCity, final boolean isShowAllCity) {

        // 显示进度条
        view.showProgressDialog(true);

        // Read synchronously from SharedPreferences; the anonymous callback captures this as a
        // final value.
        RpcCities localCities = repository.getCities();

        if (localCities != null) {
            view.dismissProgressDialog();
            final ArrayList<RpcCity> rpcCities = localCities
                    .filterCities(context, productId, isGatherCity, isShowAllCity);

            showCities(rpcCities);
        }

        // Sends the cached list's version, or 0 when there is no cache.
        repository.fetchCities(localCities == null ? 0 :
                localCities.version, new ResultCallback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities rpcCities) {
                // Stops before any view call once the fragment is detached.
                if (view.isFragmentDetached()) return;

                // 上报接口错误码
                if (rpcCities != null) {
                    PoiApiMonitor.report
                            ("cities", true, rpcCities.errno, null);
                }

                // 关闭进度条
                view.dismissProgressDialog();
                // 返回空
                if (rpcCities == null || CollectionUtils.isEmpty(rpcCities.groups)) {
                    // 没有缓存
                    if (localCities == null || CollectionUtils.isEmpty(localCities.groups)) {
                        // 显示错误view
                        view.showErrorView(view.getString(R.string.poi_one_address_error_search), true);
                    }
                } else {
                    // 缓存并展示新数据
                    repository.saveCities(rpcCities);
                    final ArrayList<RpcCity> filteredCities = rpcCities
                            .filterCities(context, productId, isGatherCity, isShowAllCity);
                    showCities(filteredCities);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (view.isFragmentDetached()) return;
                // 上报接口错误码
                PoiApiMonitor.report("cities", false, -1, e);
                // 关闭进度条
                view.dismissProgressDialog();

                // 请求失败且没有缓存时显示错误
                if (localCities == null || CollectionUtils.isEmpty(localCities.groups)) {
                    if (NetworkUtil.isNetworkError(e)) {
                        view.showErrorView(view.getString(R.string.poi_one_address_error_net), true);
                    } else {
                        view.showErrorView(view.getString(R.string.poi_one_address_error_message), true);
                    }
                }
            }
        });
    }

    /**
     * Replaces currentCity with the cached city of the same cityId, so the view shows the cached
     * entry. For example, a current city with cityId 1 is swapped for the cached city 1 and the
     * method returns true. It returns false when there is no context, current city, cache or
     * match, and it parses the stored JSON again on each call.
     */
    private boolean syncCurrentCity() {
        if (context == null || currentCity == null) return false;

        RpcCities localCities = repository.getCities();
        if (localCities == null) return false;

        ArrayList<RpcCity> allCities = localCities.getAllCities(context);
        if (allCities == null) return false;

        for (RpcCity city : allCities) {
            if (city == null) continue;

            if (currentCity.cityId == city.cityId) {
                currentCity = city;
                return true;
            }
        }

        return false;
    }
}
