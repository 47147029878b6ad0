/*
 * Caches message box data in two ways. The first is a single in-memory slot holding one kind's
 * PagerInfo. The second is the persistent "msg_cache" store, which holds Gson JSON of the tab list
 * per user and of each list per user and kind. getInstance creates the one instance on first call
 * and returns the same instance afterwards. The persistent methods swallow every exception: reads
 * return null and writes leave the stored value unchanged.
 */
package com.peltelin.driver.msg.msgbox.view.msglist.loader;

import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

import java.lang.reflect.Type;
import java.util.List;

public final class PagerCache {

    private static PagerCache instance = null;
    // 下面是可以永久缓存的内容
    private static final String TABS_PREFIX = "TABS_V2_";
    private static final String LIST_PREFIX = "LIST_V2_";

    private KeyValueStore.Storage store;

    private PagerCache() {
        this.store = PreferenceFactory.getInstance().getStore("msg_cache");
    }

    public static PagerCache getInstance() {
        if (instance == null) {
            instance = new PagerCache();
        }
        return instance;
    }

    /**
     * -1 marks an empty memory slot. Both this and cachedInfo are reset together by clear.
     */
    private int cachedKind = -1;
    private PagerInfo cachedInfo = null;

    public void clear() {
        this.cachedKind = -1;
        this.cachedInfo = null;
    }

    public PagerInfo getCachedInfo() {
        return this.cachedInfo;
    }

    /**
     * Only a non-empty list is kept. For example, a PagerInfo whose mList has 0 items clears the
     * slot rather than replacing it.
     */
    public void cacheInfo(int kind, PagerInfo info) {
        if (info == null || info.data == null || info.data.mList == null
                || info.data.mList.size() <= 0) {
            clear();
        } else {
            this.cachedKind = kind;
            this.cachedInfo = info;
        }
    }

    /**
     * Checks the same emptiness rules as cacheInfo. After clear, this returns false for every
     * kind, including -1, because cachedKind is -1.
     */
    public boolean isCached(int kind) {
        return this.cachedKind != -1 && kind == this.cachedKind && this.cachedInfo != null
                && this.cachedInfo.data != null && this.cachedInfo.data.mList != null
                && this.cachedInfo.data.mList.size() > 0;
    }

    /**
     * 获取 tabs 保存的key
     */
    private String tabsKey() {
        // The uid is part of the key, so each signed-in user keeps separate saved tabs.
        return TABS_PREFIX + UserSession.getInstance().getUid();
    }

    /**
     * 获取列表信息保存的 key
     *
     * @param kind tab 分类标识
     */
    private String listKey(int kind) {
        // With uid 42 and kind 3 the key is "LIST_V2_42_3".
        return LIST_PREFIX + UserSession.getInstance().getUid() + "_" + kind;
    }

    /**
     * 从本地缓存获取 tab 信息
     */
    public List<PagerInfo.Tab> getSavedTabs() {
        try {
            final String key = tabsKey();
            final String json = this.store.getString(key, "");
            // An empty or missing entry returns null rather than an empty list, so callers must
            // handle null.
            if (!TextUtil.isEmpty(json)) {
                Type type = new TypeToken<List<PagerInfo.Tab>>(){}.getType();
                return new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
            // nothing
        }
        return null;
    }

    /**
     * 保存 Tab 信息到本地缓存
     */
    public void saveTabs(List<PagerInfo.Tab> tabs) {
        try {
            // Overwrites any earlier tabs for this user. If serialization fails, the previous
            // value stays.
            final String json = new Gson().toJson(tabs);
            final String key = tabsKey();
            this.store.putString(key, json);
        } catch (Exception e) {

        }
    }

    /**
     * 保存列表信息到本地缓存
     */
    public void saveListInfo(int kind, PagerInfo info) {
        try {
            final String json = new Gson().toJson(info);
            final String key = listKey(kind);
            // One entry per user and kind, replaced on every successful list load that ListLoader
            // saves.
            this.store.putString(key, json);
        } catch (Exception e) {
        }
    }

    /**
     * 从本地缓存获取列表信息
     */
    public PagerInfo loadListInfo(int kind) {
        try {
            final String key = listKey(kind);
            final String json = this.store.getString(key, "");
            if (!TextUtil.isEmpty(json)) {
                Type type = new TypeToken<PagerInfo>(){}.getType();
                return new Gson().fromJson(json, type);
            }
        } catch (Exception e) {

        }
        return null;
    }
}
