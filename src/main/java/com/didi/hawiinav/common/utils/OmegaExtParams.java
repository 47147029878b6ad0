package com.didi.hawiinav.common.utils;

/**
 * Parameters that every navigation analytics event carries besides its own: the page the
 * navigation was opened from.
 */
public final class OmegaExtParams {

    private static volatile int sourcePage;

    private OmegaExtParams() {
    }

    public static void setSourcePage(int page) {
        sourcePage = page;
    }

    public static int getSourcePage() {
        return sourcePage;
    }
}
