/*
 * Single-method interface that supplies a locale string to callers.
 */
package com.didi.ph.foundation.common.provider;

public interface LocaleProvider {

    String getLocale();
}
