package com.didi.nav.sdk.common.utils;

/**
 * The kind of trip a navigation page serves; a page that serves none names null.
 */
public enum TripTypeEnum {
}
