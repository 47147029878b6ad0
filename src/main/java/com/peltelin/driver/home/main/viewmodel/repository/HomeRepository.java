/*
 * Loads the home menu from the in-memory MenuCache, then from JSON saved through PreferenceHelper,
 * then from the server through HomeApi, and publishes it through one LiveData. initHomeData starts
 * this chain, and a missing or unparseable stored JSON triggers requestIndexMenu. A successful
 * server reply is posted, cached and queued for storage only when it differs from what MenuCache
 * holds. MenuCache is the state that both the load path and this change check read.
 */
package com.peltelin.driver.home.main.viewmodel.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltelin.driver.home.api.HomeApi;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.storage.PreferenceHelper;

import java.lang.reflect.Type;

public final class HomeRepository {
    /**
     * Lazily created single instance, so every HomeViewModel shares one menuLiveData.
     */
    private static HomeRepository instance;

    /**
     * This field is never reassigned, so LiveData handed out earlier keeps receiving later posts.
     */
    private MutableLiveData<NIndexMenuResponse> menuLiveData = new MutableLiveData<>();

    private HomeRepository() {}

    /**
     * The lock is taken only while instance is still null, and the inner check stops two threads
     * from each creating one.
     */
    public static HomeRepository getInstance() {
        if (instance == null) {
            synchronized (HomeRepository.class) {
                if (instance == null) {
                    instance = new HomeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The cached menu is posted right away, and the stored JSON is read later through
     * Schedulers.executeSequencely rather than inline, so a parsed stored menu is posted after the
     * cached one.
     */
    public void initHomeData() {
        BusinessLogger.getInstance().logMessage("initHomeData");

        // from memory cache
        final NIndexMenuResponse nIndexMenuResponse = MenuCache.getInstance().getMenuResponse();
        if (nIndexMenuResponse != null) {
            BusinessLogger.getInstance().logMessage("initHomeData-from cache");
            BusinessLogger.getInstance().trackEvent("initHomeData-from cache");
            menuLiveData.postValue(nIndexMenuResponse);
        }

        // from sp
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                String response = PreferenceHelper.getInstance().getMenuJson();
                // TextUtils.isEmpty treats null and an empty string alike, so both lead to the
                // server request.
                if (!TextUtils.isEmpty(response)) {
                    BusinessLogger.getInstance().logMessage("initHomeData-from sp");
                    BusinessLogger.getInstance().trackEvent("initHomeData-from sp");
                    NIndexMenuResponse fromStore = parseMenuResponse(response);
                    // Parse failure yields null; the server is then queried instead of posting it.
                    if (fromStore == null) {
                        requestIndexMenu();
                        return;
                    }
                    // The stored menu also goes into MenuCache, and later server replies are
                    // compared against it.
                    menuLiveData.postValue(fromStore);
                    MenuCache.getInstance().setMenuResponse(fromStore);
                } else {
                    BusinessLogger.getInstance().logMessage("initHomeData-from server");
                    BusinessLogger.getInstance().trackEvent("initHomeData-from server");
                    // Server is queried only when no usable stored JSON exists, so a valid stored
                    // menu is never refreshed here.
                    requestIndexMenu();
                }
            }
        });
    }

    public NIndexMenuResponse getCachedMenu() {
        return MenuCache.getInstance().getMenuResponse();
    }

    public LiveData<NIndexMenuResponse> getMenuLiveData() {
        return menuLiveData;
    }

    /**
     * onReceiveError has an empty body, so a failed request leaves the LiveData and the cache as
     * they were.
     */
    public void requestIndexMenu() {
        BusinessLogger.getInstance().logMessage("requestIndexMenuConfigInfo");

        HomeApi homeApi = new HomeApi();
        homeApi.fetchIndexMenu(false, new ResponseListener<NIndexMenuResponse>() {
            @Override
            public void onReceiveResponse(String url, NIndexMenuResponse response) {
                handleIndexMenuResponse(url, response);
            }

            @Override
            public void onReceiveError(String url, BaseNetResponse response) {}

            public void handleIndexMenuResponse(String url, NIndexMenuResponse response) {
                // A null reply or any nonzero errno, for example 1, ends here with nothing posted,
                // cached or saved.
                if (response == null || response.errno != 0) {
                    return;
                }
                handleResponse(response);
            }
        });
    }

    /**
     * The LiveData and MenuCache are updated at once, while the JSON write is queued through
     * Schedulers.executeSequencely.
     */
    private void handleResponse(final NIndexMenuResponse response) {
        BusinessLogger.getInstance().logMessage("handleResponse");
        if (isNeedUpdate(response)) {
            BusinessLogger.getInstance().logMessage("handleResponse-needUpdate");
            BusinessLogger.getInstance().trackEvent("handleResponse-needUpdate");
            menuLiveData.postValue(response);
            MenuCache.getInstance().setMenuResponse(response);
            Schedulers.executeSequencely(new Runnable() {
                @Override
                public void run() {
                    saveMenuResponse(response);
                }
            });
        }
    }

    /**
     * Returns true when nothing is cached yet. Otherwise two menus count as equal only when their
     * toString results match.
     */
    private boolean isNeedUpdate(NIndexMenuResponse newResponse) {
        NIndexMenuResponse oldResponse = MenuCache.getInstance().getMenuResponse();
        if (oldResponse == null || newResponse == null) {
            return true;
        }
        String oldOne = oldResponse.toString();
        String newOne = newResponse.toString();
        return !newOne.equals(oldOne);
    }

    /**
     * Any exception from Gson is logged and becomes null, which initHomeData treats as a reason to
     * query the server.
     */
    private NIndexMenuResponse parseMenuResponse(String nIndexMenuResponseJson) {
        try {
            Type type = new TypeToken<NIndexMenuResponse>(){}.getType();
            return new Gson().fromJson(nIndexMenuResponseJson, type);
        } catch (Exception e) {
            BusinessLogger.getInstance().logMessage("deserialize jsonString to indexMenuResponse has error");
        }
        return null;
    }

    /**
     * A serialization failure is only logged, and the previously stored JSON stays in place.
     */
    private void saveMenuResponse(Object resObj) {
        try {
            PreferenceHelper.getInstance().saveMenuJson(new Gson().toJson(resObj));
        } catch (Exception e) {
            BusinessLogger.getInstance().logMessage("Serialize indexMenuResponse to jsonString has error");
        }
    }
}
