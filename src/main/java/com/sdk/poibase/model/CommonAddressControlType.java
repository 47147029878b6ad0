package com.sdk.poibase.model;

/**
 * Forces the home/company shortcuts on or off; null leaves it to the page's own rules.
 */
public enum CommonAddressControlType {
    SHOW_COMMON_ADDRESS_VIEW,
    HIDE_COMMON_ADDRESS_VIEW
}
