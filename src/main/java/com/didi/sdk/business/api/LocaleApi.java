package com.didi.sdk.business.api;

import java.util.Locale;

/**
 * The locale and request facts that a host gives the business code, found through the service
 * loader. The hosts in this app answer different sets: what only one answers has a default of
 * "unknown" (null) here.
 */
public interface LocaleApi {
    default String getLanguage() {
        return null;
    }

    default String getCountry() {
        return null;
    }

    default String getLanguageTag() {
        return null;
    }

    default String getTimeZone() {
        return null;
    }

    default String getLocaleString() {
        return null;
    }

    default String getRegionCode() {
        return null;
    }

    Locale getLocale();

    default String getCurrency() {
        return null;
    }

    default String getDisplayLanguage() {
        return null;
    }

    default String getSecureId() {
        return null;
    }

    default String getNetworkState() {
        return null;
    }

    default String getSafeRequestId() {
        return null;
    }

    default String getSafeVersion() {
        return null;
    }

    default String getVersionName() {
        return null;
    }

    default String getLanguageCode() {
        return null;
    }

    default String getLanguageName() {
        return null;
    }

    default String getNetworkInfo() {
        return null;
    }
}
