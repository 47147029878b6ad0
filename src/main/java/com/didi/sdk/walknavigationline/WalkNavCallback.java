package com.didi.sdk.walknavigationline;

import com.didi.common.navigation.data.WalkNavData;

/**
 * What a walking line tells its caller: the route drawn, with its length in metres and its time in
 * seconds, or the status code ({@code WalkNavigationOmegaUtil.STATUS_*}) of why none was drawn.
 */
public interface WalkNavCallback {

    void onFail(int errorNo);

    void onSuccess(WalkNavData walkNavData, int distance, int ETA);
}
