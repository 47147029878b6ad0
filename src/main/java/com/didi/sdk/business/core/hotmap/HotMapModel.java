package com.didi.sdk.business.core.hotmap;

/**
 * The hot map page's model: the presenter requests data only while it has one.
 */
public class HotMapModel {
}
