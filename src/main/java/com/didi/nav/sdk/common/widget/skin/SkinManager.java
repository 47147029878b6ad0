package com.didi.nav.sdk.common.widget.skin;

/**
 * Whether the navigation views follow the skin (day or night look); shared by all navigation views.
 */
public final class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    private boolean enabled = true;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
