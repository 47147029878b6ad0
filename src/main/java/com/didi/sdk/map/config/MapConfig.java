package com.didi.sdk.map.config;

import java.util.Locale;

/**
 * The map settings the app shares with the POI and pin code: request language (the device's),
 * map type, product and business ids and the extra map parameter.
 */
public class MapConfig {

    private static final MapConfig INSTANCE = new MapConfig();

    private final String mapType = "";
    private final String productId = "";
    private final String businessId = "";
    private final String mapParam = "";

    public static MapConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The extra map parameter that POI requests carry.
     */
    public static String getParams() {
        return INSTANCE.getMapParam();
    }

    public String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    public String getMapType() {
        return mapType;
    }

    public String getProductId() {
        return productId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getMapParam() {
        return mapParam;
    }
}
