package com.sdk.poibase.model.city;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * The city list answer: groups of cities and the list's version.
 */
public class RpcCities extends HttpResultBase {

    @SerializedName("version")
    public int version;

    @SerializedName("groups")
    public ArrayList<RpcCityGroup> groups;

    /** Every city of every group, each marked with its group's name. */
    public ArrayList<RpcCity> getAllCities(Context context) {
        ArrayList<RpcCity> all = new ArrayList<>();
        if (groups == null) {
            return all;
        }
        for (RpcCityGroup g : groups) {
            if (g == null || g.cities == null) {
                continue;
            }
            for (RpcCity city : g.cities) {
                if (city != null) {
                    city.group = g.name;
                    all.add(city);
                }
            }
        }
        return all;
    }

    /**
     * The cities open to the product; all of them when isShowAllCity or productId is unset.
     * A city that lists no products is open to all.
     */
    public ArrayList<RpcCity> filterCities(Context context, int productId, boolean isGatherCity, boolean isShowAllCity) {
        ArrayList<RpcCity> result = new ArrayList<>();
        for (RpcCity city : getAllCities(context)) {
            if (isShowAllCity || productId <= 0 || city.products == null || city.products.isEmpty()
                    || city.products.contains(productId)) {
                result.add(city);
            }
        }
        return result;
    }

    /** The cities for the loader: with checkCityId, only those with a real id. */
    public ArrayList<RpcCity> getCityList(Context context, int cityMode, boolean checkCityId, boolean injectColonizedCities) {
        ArrayList<RpcCity> result = new ArrayList<>();
        for (RpcCity city : getAllCities(context)) {
            if (!checkCityId || city.cityId > 0) {
                result.add(city);
            }
        }
        return result;
    }
}
