/*
 * Chooses between two pairs of base hosts and builds request URLs from that choice. A lazily
 * created singleton holds one flag that enablePrimary and enableSecondary set; getPoiHost and
 * getCityHost read it on every call and pass the chosen base through RequestEnvService.withHost.
 * The three URL getters add a path to the POI host, so a switch affects only URLs built after it.
 */
package com.didi.map.sug;

import com.didi.sdk.business.api.RequestEnvService;

/**
 * 双域名配置
 * 默认使用 poi-map 域名，可切换到 map-poi
 * The hosts are read through the server setting (RequestEnvService).
 */
public class PoiHostConfig {
    private static final String poiHostPrimary = "https://poi-map.primary.example";
    private static final String poiHostSecondary = "https://map-poi.secondary.example";
    private static final String apiHost = "https://api.primary.example";
    private static final String commonHost = "https://common.secondary.example";

    private static PoiHostConfig instance;
    /**
     * Starts as primary, so the primary hosts are used until enableSecondary is called.
     */
    private boolean usePrimary = true;

    private PoiHostConfig() {}

    public static PoiHostConfig getInstance() {
        if (instance == null) {
            instance = new PoiHostConfig();
        }
        return instance;
    }

    public static void enablePrimary() { getInstance().usePrimary = true; }
    public static void enableSecondary() { getInstance().usePrimary = false; }

    public boolean isPrimary() { return usePrimary; }

    public String getPoiHost() {
        return RequestEnvService.getInstance().withHost(usePrimary ? poiHostPrimary : poiHostSecondary);
    }

    public String getReverseGeoUrl() {
        return getPoiHost() + "/reversegeo";
    }

    public String getTextSearchUrl() {
        return getPoiHost() + "/textsearch";
    }

    public String getRecommendUrl() {
        return getPoiHost() + "/recommend";
    }

    public String getCityHost() {
        return RequestEnvService.getInstance().withHost(usePrimary ? apiHost : commonHost);
    }
}
