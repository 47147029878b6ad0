package com.peltelin.driver.app.impl;

import java.util.Currency;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's language and region, as LocaleProvider hands them to the SDKs: read from the
 * default locale on each call, so a change of the system language shows at once.
 */
public class LocaleImpl {

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public String getLanguage() {
        return getLocale().getLanguage();
    }

    public String getCountry() {
        return getLocale().getCountry();
    }

    public String getLanguageTag() {
        return getLocale().toLanguageTag();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** "zh_CN" style. */
    public String getLocaleString() {
        return getLocale().toString();
    }

    /** The country code, or the language when the locale names no country. */
    public String getRegionCode() {
        String country = getCountry();
        return country.isEmpty() ? getLanguage() : country;
    }

    /** The ISO 4217 code of the region's currency, or null when the locale names no country. */
    public String getCurrency() {
        try {
            return Currency.getInstance(getLocale()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getDisplayLanguage() {
        return getLocale().getDisplayLanguage();
    }
}
