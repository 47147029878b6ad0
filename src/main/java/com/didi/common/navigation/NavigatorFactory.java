package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.adapter.base.NavigationEngine;
import com.didi.navi.outer.navigation.DidiNavigation;

/** Makes the navigation engine of a driver's trip on a map. */
public class NavigatorFactory {

    public static NavigationEngine createNavigator(Context context, Map map) {
        return new DidiNavigation(context, map);
    }
}
