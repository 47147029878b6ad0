/*
 * String identifiers for the map pages; VioLinkTracker.toPageCode switches on these exact values
 * to turn them into scene codes 1 to 4.
 */
package com.didi.map.element.draw.parkline;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageId {
    /**
     * Marker annotation with no members and source-only retention, so it leaves nothing in
     * compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageIdDef {}

    public static final String MAIN_PAGE = "main_page"; // 1 正常进入首页
    public static final String WAIT_RSP_PAGE = "wait_rsp_page"; // 2 等待应答页
    public static final String PASSENGER_SHARE_TRACK_PAGE = "passenger_share_track_page"; // 3 乘客行程分享页
    public static final String DEPARTURE_CONFIRM_PAGE = "departure_confirm_page"; // 4 乘客确认出发点页
}
