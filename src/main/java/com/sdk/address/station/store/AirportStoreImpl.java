/*
 * Keeps the stations from the latest load and drives a StationView through its loading, list,
 * empty and reload states. loadAirports shows loading and asks the loader. On success it replaces
 * the stored list with the named stations and hands their names to the view. getAirport and
 * indexOf read that stored list by position, so their indexes match the rows shown from the last
 * successful load.
 */
package com.sdk.address.station.store;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.address.station.loader.AirportLoader;
import com.sdk.address.station.loader.AirportLoaderImpl;
import com.sdk.address.station.view.StationView;
import com.sdk.poibase.model.station.Airport;
import com.sdk.poibase.model.station.AirportList;
import com.sdk.poibase.model.station.AirportParam;
import com.sdk.poibase.ResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 车站数据model仓库实现类
 *
 */
public class AirportStoreImpl implements AirportStore {


    /**
     * view层Ui更新接口
     */
    private StationView view;

    /**
     * 按返回顺序记录的车站
     */
    private List<Airport> airports = new ArrayList<>(0);

    /**
     * 车站的loader
     */
    private AirportLoader loader;

    public AirportStoreImpl(boolean isInternational, Context context, StationView view) {
        loader = new AirportLoaderImpl(context, isInternational);
        AirportStoreImpl.this.view = view;
    }

    @Override
    public Airport getAirport(int index) {
        // Out-of-range indexes, including the -1 that indexOf returns, give null instead of
        // throwing.
        if (-1 < index && airports.size() > index) {
            return airports.get(index);
        }
        return null;
    }

    @Override
    public void loadAirports(AirportParam airportParam) {
        view.showLoading();
        loader.loadAirports(airportParam, new ResultCallback<AirportList>() {
            @Override
            public void onSuccess(AirportList airportList) {
                if (null != airportList && null != airportList.data && 0 < airportList.data.size()) {
                    // The stored list holds the shown stations in server order, so later indexes
                    // follow the shown rows.
                    airports = new ArrayList<Airport>();
                    List<String> displayNames = new ArrayList<String>();
                    for (Airport airport : airportList.data) {
                        // Stations with an empty display name are left out of the shown names and
                        // of the stored list.
                        if (!TextUtils.isEmpty(airport.displayname)) {
                            airports.add(airport);
                            displayNames.add(airport.displayname);
                        }
                    }
                    view.showStations(displayNames);
                } else {
                    // A null or empty response clears the stored list, so getAirport returns null
                    // and indexOf returns -1 until the next successful load.
                    airports.clear();
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Failure leaves any earlier stored list in place; only the view switches to its
                // reload state.
                view.showReload();
            }

        });
    }

    @Override
    public int indexOf(String poiId) {
        // A null or empty id returns -1 without scanning.
        if (TextUtils.isEmpty(poiId)) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < airports.size(); i++) {
            // The match ignores case and the first match wins: if two stations with id "a1" sit at
            // indexes 2 and 5, index 2 is returned.
            if (poiId.equalsIgnoreCase(airports.get(i).poiid)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
