package com.didi.nav.sdk.common.widget.skin;

/**
 * Whether the navigation views follow the skin's styles; shared by all navigation views.
 */
public final class SkinStyleManager {

    private static final SkinStyleManager INSTANCE = new SkinStyleManager();

    private boolean enabled = true;

    private SkinStyleManager() {
    }

    public static SkinStyleManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
