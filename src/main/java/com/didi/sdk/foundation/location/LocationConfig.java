package com.didi.sdk.foundation.location;

/**
 * Build constants for the location module; they mirror ImApiConfig apart from PACKAGE_NAME. An
 * instance holds the runtime location settings.
 */
public final class LocationConfig {
    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.location";

    public static final boolean debugEnabled = false;

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String HH_PREFIX = "hh";

    public static final String KF_PREFIX = "kf";

    public static final String KF_ARM_ALL = "kfArmAll";

    public static final String armAllTag = "armAll";

    public static final String APP_CODE = "hh";

    public static final String kfAlias = "kf";

    private final CityConfig cityConfig;
    private final CountryInfo countryInfo;

    /** The runtime location settings: when the city is resolved again, and where it is resolved. */
    public LocationConfig(CityConfig cityConfig, CountryInfo countryInfo) {
        this.cityConfig = cityConfig;
        this.countryInfo = countryInfo;
    }

    public CityConfig getCityConfig() {
        return cityConfig;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public static final class CityConfig {
        private final RefreshConfig refreshConfig;

        public CityConfig(RefreshConfig refreshConfig) {
            this.refreshConfig = refreshConfig;
        }

        public RefreshConfig getRefreshConfig() {
            return refreshConfig;
        }
    }

    /** How often the city is resolved again, and how many retries a resolve may take. */
    public static final class RefreshConfig {
        private final long intervalMs;
        private final int retryCount;

        public RefreshConfig(long intervalMs, int retryCount) {
            this.intervalMs = intervalMs;
            this.retryCount = retryCount;
        }

        public long getIntervalMs() {
            return intervalMs;
        }

        public int getRetryCount() {
            return retryCount;
        }
    }

    public static final class CountryInfo {
        private final RegionInfo regionInfo;

        public CountryInfo(RegionInfo regionInfo) {
            this.regionInfo = regionInfo;
        }

        public RegionInfo getRegionInfo() {
            return regionInfo;
        }
    }

    /** The reverse-geocoding service of the region: host, path, and whether it names the county. */
    public static final class RegionInfo {
        private final String host;
        private final String path;
        private final boolean needCounty;

        public RegionInfo(String host, String path, boolean needCounty) {
            this.host = host;
            this.path = path;
            this.needCounty = needCounty;
        }

        public String getHost() {
            return host;
        }

        public String getPath() {
            return path;
        }

        public boolean isNeedCounty() {
            return needCounty;
        }
    }
}
