/*
 * Caches message pager data at two levels. One in-memory slot holds a single tab's PagerInfo by
 * index. The persistent "msg_cache" store holds the tab list and each tab's list as Gson JSON.
 * Persistent keys embed the current user's uid, read on every call, so each user has separate
 * entries. The memory slot carries no uid. Read or write errors are swallowed, so loads return
 * null and saves silently do nothing.
 */
package com.didi.sdk.business.core.msg.api.sdk;

import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PagerCache {

    private static PagerCache instance;

    /**
     * -1 means the slot is empty; updateCache and clear always set it together with cachedInfo.
     */
    private int cachedIndex = -1;
    private PagerInfo cachedInfo = null;

    private KeyValueStore.Store store;

    private static final  String TABS_KEY_PREFIX =  "TABS_V2_";
    private static final String LIST_KEY_PREFIX =  "LIST_V2_";

    private PagerCache(){
        store = PreferenceFactory.getInstance().getStore("msg_cache");
    }

    public static PagerCache getInstance() {
        if (instance == null) {
            instance = new PagerCache();
        }
        return instance;
    }

    public void clear() {
        cachedIndex = -1;
        cachedInfo = null;
    }

    public PagerInfo getCachedInfo(){
        return cachedInfo;
    }

    /**
     * Keeps only a non-empty list; null info, null data or an empty mList clears the slot instead.
     * For example, updateCache(2, info with 0 items) leaves cachedIndex at -1.
     */
    public void updateCache(int index, PagerInfo info) {
        if (info == null || info.data == null || info.data.mList == null ||info.data.mList.size() <= 0) {
            clear();
        } else {
            cachedIndex = index;
            cachedInfo = info;
        }
    }

    /**
     * True only for the same index with at least one item. It rechecks the list because the stored
     * object is held by reference and its contents may have changed since caching.
     */
    public boolean isCached(int index){
        if (cachedIndex == -1 || index != cachedIndex) {
            return false;
        }
        if (cachedInfo == null || cachedInfo.data == null || cachedInfo.data.mList == null || cachedInfo.data.mList.size()<=0) {
            return false;
        }
        return true;
    }

    private String tabsKey() {
        return TABS_KEY_PREFIX + UserSession.getInstance().getUid();
    }

    /**
     * For example, tab 3 for uid 42 gives LIST_V2_42_3.
     */
    private String listKey(int tabIndex){
        return LIST_KEY_PREFIX + UserSession.getInstance().getUid() + "_" + tabIndex;
    }

    public List<PagerInfo.PagerTab> loadTabs() {
        try {
            String key = tabsKey();
            // A missing key yields the default, which TextUtil.isEmpty rejects, so the method
            // falls through to null.
            String json = store.getString(key, "");
            if (!TextUtil.isEmpty(json)){
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List<PagerTab> element type that
                // erasure would otherwise lose, so Gson builds PagerTab objects.
                List<PagerInfo.PagerTab> tabs = gson.fromJson(json,new TypeToken<List<PagerInfo.PagerTab>>(){}.getType());
                return tabs;
            }
        } catch (Exception e) {
            //ignore
        }
        return null;
    }

    public void saveTabs(List<PagerInfo.PagerTab> tabs) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(tabs);
            String key = tabsKey();
            store.putString(key, json);
        }catch (Exception e){
            //ignore
        }
    }

    /**
     * Unlike updateCache, this writes whatever info is given, including an empty list.
     */
    public void saveList(int tabIndex, PagerInfo info){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            String key = listKey(tabIndex);
            store.putString(key, json);
        }catch (Exception e){
            //ignore
        }
    }

    public PagerInfo loadList(int tabIndex){
        try {
            String key = listKey(tabIndex);
            String json = store.getString(key, "");
            if (!TextUtil.isEmpty(json)){
                Gson gson = new Gson();
                // A read or parse failure returns null, the same result as having no entry.
                PagerInfo pagerInfo = gson.fromJson(json,new TypeToken<PagerInfo>(){}.getType());
                return pagerInfo;
            }
        } catch (Exception e) {
            //ignore
        }
        return null;
    }
}
