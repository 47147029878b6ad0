/*
 * Process-wide holder for the latest menu response, shared by HomeRepository's load path and its
 * change check.
 */
package com.peltelin.driver.home.main.viewmodel.repository;

import com.peltelin.driver.home.model.NIndexMenuResponse;

public final class MenuCache {
    private static MenuCache instance;
    /**
     * This stays null until a menu is set. getMenuResponse returns it as it is, and setting null
     * clears it.
     */
    private NIndexMenuResponse menuResponse;

    private MenuCache() {
    }

    public static MenuCache getInstance() {
        if (instance == null) {
            synchronized (MenuCache.class) {
                if (instance == null) {
                    instance = new MenuCache();
                }
            }
        }
        return instance;
    }

    public void setMenuResponse(NIndexMenuResponse response) {
        menuResponse = response;
    }

    public NIndexMenuResponse getMenuResponse() {
        return menuResponse;
    }
}
