package com.didi.sdk.business.api;

/**
 * The scheme of the app's own page links ("driver://login").
 */
public final class PageJumpService {

    public static final String SCHEME = "driver";

    private static final PageJumpService INSTANCE = new PageJumpService();

    public static PageJumpService getInstance() {
        return INSTANCE;
    }

    public String getScheme() {
        return SCHEME;
    }
}
