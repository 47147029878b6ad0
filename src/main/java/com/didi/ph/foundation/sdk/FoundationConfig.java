/*
 * Holds app identity, cache settings, a channel and ten single-method callbacks, and can be
 * created only through Builder because the constructor is private. The constructor copies each
 * builder field. For each callback left null, it substitutes a lambda that calls a private default
 * returning null, 0 or 0d. As a result, the callback getters never return null and callers can
 * invoke them without a null check, though the values those callbacks return may still be null.
 * Builder starts with caching enabled and a cache time of 600000.
 */
package com.didi.ph.foundation.sdk;

import java.util.Map;

public class FoundationConfig {

    /**
     * Null unless Builder.setAppId was called; stored without any check.
     */
    private String appId;

    private String appKey;

    /**
     * True by default from Builder; only setCache changes it, together with cacheTime.
     */
    private boolean cacheEnabled;

    /**
     * 600000 unless setCache supplied another value; zero or negative values are stored as given.
     */
    private long cacheTime;

    /**
     * Null when the builder's channel was never set.
     */
    private String channel;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getChannel() {
        return channel;
    }
    // 获取token
    private TokenProvider tokenProvider;

    /**
     * Like every other callback field, this is never null after construction, because the
     * constructor fills any gap with a default lambda.
     */
    private UserIdProvider userIdProvider;

    private PhoneProvider phoneProvider;

    private CityIdProvider cityIdProvider;

    private OrderCityIdProvider orderCityIdProvider;

    private LanguageProvider languageProvider;

    private CountryCodeProvider countryCodeProvider;

    private LatitudeProvider latitudeProvider;

    private LongitudeProvider longitudeProvider;

    private ExtraParamsProvider extraParamsProvider;


    /**
     * Returns the caller's callback or the default one; under the default, getToken() itself
     * returns null.
     */
    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }
    // 获取userID
    public UserIdProvider getUserIdProvider() {
        return userIdProvider;
    }

    public PhoneProvider getPhoneProvider() {
        return phoneProvider;
    }

    public CityIdProvider getCityIdProvider() {
        return cityIdProvider;
    }

    public OrderCityIdProvider getOrderCityIdProvider() {
        return orderCityIdProvider;
    }

    public LanguageProvider getLanguageProvider() {
        return languageProvider;
    }

    public CountryCodeProvider getCountryCodeProvider() {
        return countryCodeProvider;
    }

    public LatitudeProvider getLatitudeProvider() {
        return latitudeProvider;
    }

    public LongitudeProvider getLongitudeProvider() {
        return longitudeProvider;
    }

    public ExtraParamsProvider getExtraParamsProvider() {
        return extraParamsProvider;
    }

    /**
     * Instances come only from Builder.build(). Every builder field is copied at that moment, so
     * later builder changes do not alter this instance, although the callback objects are shared
     * references.
     */
    private FoundationConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.cacheEnabled = builder.cacheEnabled;
        this.cacheTime = builder.cacheTime;
        this.channel = builder.channel;
        // Example: a builder with no setTokenProvider call yields a config whose
        // getTokenProvider().getToken() returns null via defaultToken().
        this.tokenProvider = builder.tokenProvider != null ? builder.tokenProvider : () -> defaultToken();
        this.userIdProvider = builder.userIdProvider != null ? builder.userIdProvider : () -> defaultUserId();
        this.phoneProvider = builder.phoneProvider != null ? builder.phoneProvider : () -> defaultPhone();
        // Both city id callbacks fall back to 0 rather than null because they return int.
        this.cityIdProvider = builder.cityIdProvider != null ? builder.cityIdProvider : () -> defaultCityId();
        this.orderCityIdProvider = builder.orderCityIdProvider != null ? builder.orderCityIdProvider : () -> defaultOrderCityId();
        this.languageProvider = builder.languageProvider != null ? builder.languageProvider : () -> defaultLanguage();
        this.countryCodeProvider = builder.countryCodeProvider != null ? builder.countryCodeProvider : () -> defaultCountryCode();
        // Latitude and longitude each default to 0d, so an unset location reads as the point 0, 0
        // rather than as missing.
        this.latitudeProvider = builder.latitudeProvider != null ? builder.latitudeProvider : () -> defaultLatitude();
        this.longitudeProvider = builder.longitudeProvider != null ? builder.longitudeProvider : () -> defaultLongitude();
        // The default returns null, not an empty map, so callers of getExtraParams() must check
        // for null before iterating.
        this.extraParamsProvider = builder.extraParamsProvider != null ? builder.extraParamsProvider : () -> defaultExtraParams();
    }


    /**
     * Setters store values and return the same Builder for chaining. build() may be called more
     * than once, each time producing a new FoundationConfig from the current values.
     */
    public static class Builder {

        private String appId;

        private String appKey;

        /**
         * Caching starts enabled with a cache time of 600000 unless setCache overrides both.
         */
        private boolean cacheEnabled = true;

        private long cacheTime = 600000L;

        private String channel;

        /**
         * 获取token的回调
         */
        private TokenProvider tokenProvider;

        private UserIdProvider userIdProvider;

        /**
         * 获取phone的回调
         */
        private PhoneProvider phoneProvider;

        private CityIdProvider cityIdProvider;

        private OrderCityIdProvider orderCityIdProvider;

        private LanguageProvider languageProvider;

        private CountryCodeProvider countryCodeProvider;

        private LatitudeProvider latitudeProvider;

        private LongitudeProvider longitudeProvider;

        private ExtraParamsProvider extraParamsProvider;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Sets both cache fields at once; no setter changes only one of them.
         */
        public Builder setCache(boolean cacheEnabled, long cacheTime) {
            this.cacheEnabled = cacheEnabled;
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * A null argument is accepted and makes build() fall back to the default callback; the
         * other provider setters behave the same way.
         */
        public Builder setTokenProvider(TokenProvider tokenProvider) {
            this.tokenProvider = tokenProvider;
            return this;
        }

        public Builder setUserIdProvider(UserIdProvider userIdProvider) {
            this.userIdProvider = userIdProvider;
            return this;
        }

        public Builder setPhoneProvider(PhoneProvider phoneProvider) {
            this.phoneProvider = phoneProvider;
            return this;
        }

        public Builder setCityIdProvider(CityIdProvider cityIdProvider) {
            this.cityIdProvider = cityIdProvider;
            return this;
        }

        public Builder setOrderCityIdProvider(OrderCityIdProvider orderCityIdProvider) {
            this.orderCityIdProvider = orderCityIdProvider;
            return this;
        }

        public Builder setLanguageProvider(LanguageProvider languageProvider) {
            this.languageProvider = languageProvider;
            return this;
        }

        public Builder setCountryCodeProvider(CountryCodeProvider countryCodeProvider) {
            this.countryCodeProvider = countryCodeProvider;
            return this;
        }

        public Builder setLatitudeProvider(LatitudeProvider latitudeProvider) {
            this.latitudeProvider = latitudeProvider;
            return this;
        }

        public Builder setLongitudeProvider(LongitudeProvider longitudeProvider) {
            this.longitudeProvider = longitudeProvider;
            return this;
        }

        public Builder setExtraParamsProvider(ExtraParamsProvider extraParamsProvider) {
            this.extraParamsProvider = extraParamsProvider;
            return this;
        }

        /**
         * Nothing is validated here, so appId, appKey and channel may still be null in the result.
         */
        public FoundationConfig build() {
            return new FoundationConfig(this);
        }

    }

    /**
     * Each callback interface declares exactly one method, so callers can pass lambdas and the
     * constructor can supply lambdas as defaults.
     */
    public interface UserIdProvider {

        String getUserId();
    }

    public interface TokenProvider {

        String getToken();
    }

    public interface PhoneProvider {

        String getPhone();
    }

    public interface CityIdProvider {

        /**
         * Returns a primitive int, so null is impossible and 0 serves as the default.
         */
        int getCityId();
    }

    public interface OrderCityIdProvider {

        int getOrderCityId();
    }

    public interface LanguageProvider {

        String getLanguage();
    }

    public interface CountryCodeProvider {

        String getCountryCode();
    }

    public interface LatitudeProvider {

        double getLatitude();
    }

    public interface LongitudeProvider {

        double getLongitude();
    }

    /**
     * Unlike ExtrasProvider.getExtraParams(String), this method takes no URL argument.
     */
    public interface ExtraParamsProvider {

        Map<String, String> getExtraParams();
    }

    /**
     * Fallbacks called from the constructor's default lambdas; the ones returning String all
     * return null.
     */
    private static String defaultToken() {
        return null;
    }

    private static String defaultUserId() {
        return null;
    }

    private static String defaultPhone() {
        return null;
    }

    private static int defaultCityId() {
        return 0;
    }

    private static int defaultOrderCityId() {
        return 0;
    }

    private static String defaultCountryCode() {
        return null;
    }

    private static String defaultLanguage() {
        return null;
    }

    private static double defaultLatitude() {
        return 0d;
    }

    private static double defaultLongitude() {
        return 0d;
    }

    /**
     * Returns a raw Map, which the ExtraParamsProvider lambda accepts through unchecked
     * conversion; the value returned is always null.
     */
    private static Map defaultExtraParams() {
        return null;
    }

}
