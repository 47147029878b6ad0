package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.delegate.base.INavigationDelegate;
import com.didi.common.navigation.impl.base.NavigationImpl;
import com.didi.navi.outer.navigation.DidiNavigation;

import java.util.WeakHashMap;

/** Makes the navigation for a map, and keeps the latest one made for each map. */
public class NavigationFactory {

    private static final WeakHashMap<Map, NavigationImpl> NAVIGATIONS = new WeakHashMap<>();

    public static NavigationImpl createNavigation(Context context, Map map) {
        NavigationImpl navigation = new DidiNavigation(context, map);
        synchronized (NAVIGATIONS) {
            NAVIGATIONS.put(map, navigation);
        }
        return navigation;
    }

    /** The navigation made last for this map, or null when none was. */
    public static NavigationImpl getNavigation(Context context, Map map) {
        synchronized (NAVIGATIONS) {
            return NAVIGATIONS.get(map);
        }
    }

    public static INavigationDelegate createNavigation(Context context, Map map, String key) {
        DidiNavigation navigation = new DidiNavigation(context, map);
        synchronized (NAVIGATIONS) {
            NAVIGATIONS.put(map, navigation);
        }
        return navigation;
    }
}
