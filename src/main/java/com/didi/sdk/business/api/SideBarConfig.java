package com.didi.sdk.business.api;

/**
 * The home sidebar's settings: whether its own dark person-centre theme is applied, which the
 * overseas build uses (its tool list shows white text then too).
 */
public final class SideBarConfig {

    private static final SideBarConfig INSTANCE = new SideBarConfig();

    private SideBarConfig() {
    }

    public static SideBarConfig getInstance() {
        return INSTANCE;
    }

    public boolean isSideBarEnabled() {
        return AppInfoService.getInstance().isOverseas();
    }
}
