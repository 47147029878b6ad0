package com.sdk.poibase.homecompany;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.common.RpcCommon;

/**
 * The last home and company list each user fetched, kept on the device per user id.
 */
public final class HomeCompanyStore {

    private static final String PREFS = "address_common_cache";

    private static volatile HomeCompanyStore instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    /** The search pages' parameter that the host cached last (AddressLauncher.cacheSelectParam). */
    private PoiSelectParam selectParam;

    private HomeCompanyStore(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The store of the context's application; a new application gets a new store. */
    public static synchronized HomeCompanyStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new HomeCompanyStore(app);
        }
        return instance;
    }

    /** The list kept for userId, or null when there is none or it can't be read. */
    public RpcCommon fetchCommon(String userId) {
        if (userId == null) {
            return null;
        }
        try {
            return new Gson().fromJson(prefs.getString(userId, null), RpcCommon.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveCommon(String userId, RpcCommon common) {
        if (userId != null) {
            prefs.edit().putString(userId, new Gson().toJson(common)).apply();
        }
    }

    public void saveParam(PoiSelectParam param) {
        selectParam = param;
    }
}
