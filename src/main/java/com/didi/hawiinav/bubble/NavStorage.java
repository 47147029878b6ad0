/*
 * Keeps the navigation data source, the application context and a cache folder under the device
 * storage path, and passes location, overlay and provider requests on to the source. init must run
 * first, because the data accessors call the source it stores and throw NullPointerException
 * before it is set. A static helper turns point kinds into display labels.
 */
package com.didi.hawiinav.bubble;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hawaii.utils.StorageUtil;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.core.model.nav.NavOverlay;

import java.io.File;

public class NavStorage {

  private String cacheDir;

  private NavDataSource dataSource;

  private Context appContext;

  private RouteInfo routeInfo;

  public void setListener(RouteInfo routeInfo) {
    this.routeInfo = routeInfo;
  }

  public void init(NavDataSource source, Context context) {
    // The application context is kept instead of the one passed, so a shorter-lived context such
    // as an activity is not retained.
    appContext = context.getApplicationContext();
    dataSource = source;
    cacheDir = buildCacheDir(context);
    File dirs = new File(cacheDir);
    if (!dirs.exists()) {
      dirs.mkdirs();
    }
    // On an empty path there is no folder for the navigation files; the data source is kept.
    if (StringUtil.isEmpty(cacheDir)) {
      return;
    }
  }

  public String getCacheDir() {
    return cacheDir;
  }

  public boolean isDataAvailable() {
    return dataSource.isAvailable();
  }

  /**
   * Each call builds a new tracker from the source's location at that moment.
   */
  public LocationTracker createTracker() {
    return new LocationTracker(dataSource.getLocation());
  }

  public NavOverlay getOverlay() {
    return dataSource.getOverlay();
  }

  public NavDataSource getDataProvider() {
    return dataSource;
  }

  public LocationProvider getLocationProvider() {
    return dataSource.getLocationProvider();
  }

  public Context getContext() {
    return appContext;
  }

  private String buildCacheDir(Context context) {
    if (context == null) {
      return null;
    }
    String externalDir = StorageUtil.getStoragePath();
    // The navigation files go under the storage path; an empty path stays empty.
    if (!TextUtils.isEmpty(externalDir)) {
      return externalDir + "/hawii/nv";
    } else {
      return externalDir;
    }
  }

  /**
   * Kinds 3, 4 and 1 give the labels for boarding point, drop-off point and destination; any other
   * kind gives null.
   */
  public static String getPointName(int i) {
    switch (i) {
      case 3:
        return "上车点";
      case 4:
        return "下车点";
      case 1:
        return "目的地";
      default:
        return null;
    }
  }
}
