/*
 * Supplies the page, entrance-page and caller ids that MapPoiTracker attaches to recommend-click
 * events and compares against PAGE_PICKUP_CONFIRM.
 */
package com.didi.sdk.map.mappoiselect.track;

public interface TrackPage {

    String PAGE_HOMEPAGE = "homepage";
    String PAGE_PICKUP_CONFIRM = "pickupconfirm";

    /**
     * 页面Id
     * @return
     */
    String getPageId();

    /**
     * 获取页面从哪里进来->离开是入口时记录
     * @return
     */
    String getEntrancePageId();

    /**
     * 获取caller_id
     * @return
     */
    String getCallerId();
}
