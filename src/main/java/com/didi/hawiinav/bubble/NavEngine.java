package com.didi.hawiinav.bubble;

import com.didi.hawiinav.core.model.nav.NavOverlay;
import com.didi.hawiinav.core.twohundredfortyonegpkjjra.twohundredfortyonegpkjjra.RouteSearchListener;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.NavOptions;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.navi.outer.navigation.LocationSource2;
import com.didi.navi.outer.navigation.RouteList;

import java.util.List;

public interface NavEngine {

  void attachRoute(Route route);

  void clearRoute();

  /**
   * The meaning of i is not fixed by this interface.
   */
  boolean checkRoute(Route route, boolean off, int i);

  void setViewport(int viewWidth, int viewHeight);

  void onRouteFailed(RouteList routes, int code, String errorMsg);

  void onRouteData(LocationSource2 source);

  void setNavOverlay(NavOverlay mapOverlay);

  int getRouteMode();

  void setRouteRequest(Route route);

  void removeRoute(String lastRouteId);

  void reset();

  void setNavigating(boolean navigating);

  void setRoute(Route route);

  void setMode(int mode);

  boolean isRouteReady();

  void setSearchListener(RouteSearchListener searchListener);

  void setOption(int type, Object option);

  void stopRoute();

  void setNavOptions(NavOptions naviOptions);

  void setListener(RouteInfo routeStatusListener);

  Route getRoute();

  /**
   * version pairs stored data with a later getRouteResponse call for the same version.
   */
  void saveRouteData(String logId, byte[] data, long version);

  /**
   * Looks up the response saved under version by saveRouteData.
   */
  AttachResult getRouteResponse(long version);

  List<ReasonForUnreasonableRouteIconParam> getIconParams(String address);

  DisplayItemListener getRouteInfo();

  /**
   * Index of route within the engine's current route set.
   */
  int getRouteIndex(Route route);
}
