package com.sdk.address.util;

/**
 * The page whose requests are being sent (102 is the destination search page).
 */
public final class RequestTag {

    private static volatile int pageId;

    private RequestTag() {
    }

    public static void setPageId(int id) {
        pageId = id;
    }
}
