/*
 * Declares callbacks for a chosen route and for a replacement route search result.
 */
package com.didi.hawiinav.core.support.guide;

import java.util.List;

public interface RouteSearchListener {
    /**
     * 路线选中
     */
    void onSelectRoute(long routeId,List<Long> routeIdList,int selectIndex);

    void onSearchReplaceRoute(int state, String error, boolean isRoutesChange);
}
