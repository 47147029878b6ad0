/*
 * Implements the map service provider, declared for lookup under MapServiceProvider by the
 * annotation, by forwarding each call to the map helpers. init stores the config and starts
 * MapInitializer, and reset hands back to it. Every place-search entry point opens
 * SugPoiSearchManager with a request code, and the chosen place is read back later through
 * parsePoi from the activity result Intent. Navigation calls go to DMapNavi and NaviController,
 * two factories build the order map widgets, and history reports are filled from the session, app
 * and driver singletons.
 */
package com.didi.sdk.foundation.map;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.NaviRoute;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.map.navi.DMapNavi;
import com.didi.sdk.foundation.map.navi.NaviController;
import com.didi.sdk.foundation.map.widgets.BroadOrderMapView;
import com.didi.sdk.foundation.map.widgets.ReserveOrderMapView;
import com.didi.sdk.keyreport.history.HistoryReporter;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

@ProcedureDeclaration(value = MapServiceProvider.class)
public class MapServiceImpl implements MapServiceProvider {
    /**
     * Sent as the source type of every history report built in reportHistory.
     */
    public static final String SOURCE_TYPE = "1";
    private MapConfig config;

    @Override
    public void init(MapConfig config) {
        // The config is stored before initialisation runs, so getConfig returns null until init
        // has been called.
        this.config = config;
        MapInitializer.init(config);
    }

    @Override
    public MapConfig getConfig() {
        return config;
    }

    @Override
    public void showFragment(Fragment activity, int requestCode) {
        // Opens the search with no hint text, unlike the other search variants.
        SugPoiSearchManager.searchPoi(activity, requestCode);
    }

    @Override
    public void showFragmentWithTag(Fragment fragment, int requestCode, String tag) {
        SugPoiSearchManager.searchPoi(fragment, tag, requestCode);
    }

    @Override
    public void showFragmentWithOptions(Fragment fragment, int requestCode, String hints,
                                        NaviRoute.Points defaultSelectedPoi, SearchCallback callback) {
        // The place search takes no preselected place, cache key or callback: the pick comes back
        // as the activity result (parsePoi).
        SugPoiSearchManager.searchPoi(fragment, hints, requestCode);
    }

    /**
     * The same search as showFragmentWithOptions; the cache key and local-cache flag are not
     * passed on either.
     */
    @Override
    public void showFragmentFull(Fragment fragment,
                                 int requestCode,
                                 String hints,
                                 NaviRoute.Points defaultSelectedPoi,
                                 SearchCallback callback,
                                 String spKey,
                                 boolean allowLocalCache) {
        SugPoiSearchManager.searchPoi(fragment, hints, requestCode);

    }

    @Override
    public void onPositionUpdate(double latitude, double longitude, LocationListener listener) {

    }

    @Override
    public void showActivityFragment(FragmentActivity ctx,
                                     int requestCode,
                                     String hints,
                                     NaviRoute.Points defaultSelectedPoi,
                                     SearchCallback callback,
                                     String spKey,
                                     boolean allowLocalCache) {

        // Activity variant of the same search, for callers that have no Fragment; the result still
        // arrives as an activity result.
        SugPoiSearchManager.searchPoi(ctx, hints, requestCode);

    }

    @Override
    public Poi parsePoi(Intent data) {
        // Turns the result Intent of any of the search calls above into a Poi.
        return SugPoiSearchManager.parseActivityResult(data);
    }

    @Override
    public void startNavi(FragmentActivity context, RouteParam routeParam) {
        // 只接受1到6的导航模式，其他取0
        int type = 0;
        switch (routeParam.mode) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case 6:
                type = 6;
                break;
            default:
                break;
        }
        // For example mode 4 gives type 4, while mode 0, 7 or -1 falls to default and leaves type
        // 0; origin and destination are wrapped into one Points pair and the tag is passed through
        // unchanged.
        DMapNavi.startNavi(context, new NaviRoute.Points(routeParam.origin, routeParam.destination), routeParam.tag, type);
    }

    @Override
    public boolean isNavigating() {
        // Reads the running flag of the shared navigation controller, so it reflects navigation
        // started through startNavi from any caller.
        return NaviController.getInstance().isRunning();
    }

    @Override
    public MapServiceProvider.BroadMapView createBroadOrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        return new BroadOrderMapView(context, attrs, defStyleAttr);

    }

    @Override
    public MapServiceProvider.ReserveMapView createReserveOrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        return new ReserveOrderMapView(context, attrs, defStyleAttr);
    }


    @Override
    public void reset() {
        MapInitializer.reset();

    }

    @Override
    public void destroy() {
        // Only navigation is torn down here; the stored config and the map initialisation are left
        // as they are.
        DMapNavi.destroy();
    }

    @Override
    public void reportHistory(String orderId) {
        // The app-wide context is used because callers pass only the order id, which becomes the
        // report content.
        Context context = ContextProviderService.getInstance().getContext();
        HistoryReporter.report(new ReportHistoryParameter.Builder()
                .setContext(context)
                .setUserId(UserSession.getInstance().getUid())
                .setAppKey(AppConfig.getInstance().getAppKey())
                .setPhone(UserSession.getInstance().getPhone())
                .setCityId(DriverInfoService.getInstance().getCityId())
                .setContent(orderId)
                .setSourceType(SOURCE_TYPE)
                .build());
    }

    @Override
    public void openMapSetting(Context context, String orderId) {
        // Any other context, such as an application context, makes this call do nothing.
        if (context instanceof FragmentActivity) {
            MapSettingNavigationActivity.start((FragmentActivity) context, orderId);
        }

    }
}
