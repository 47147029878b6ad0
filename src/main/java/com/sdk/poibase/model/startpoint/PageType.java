/*
 * Lists page identifier strings as constants, with a source-only marker annotation for
 * declarations meant to hold one.
 */
package com.sdk.poibase.model.startpoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageType {
    // 页面定义，写在这里
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageTypeAnnotation {
    }

    public static final String mainPage = "main_page";
    public static final String sugRecPage = "sug_rec_page";
    public static final String priceConfirmPage = "price_confirm_page";
    public static final String pickupConfirmPage = "pickup_confirm_page";
}
