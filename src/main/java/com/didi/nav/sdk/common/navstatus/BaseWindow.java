package com.didi.nav.sdk.common.navstatus;

/**
 * One navigation state of {@link NavStatusManager}: its title and id, its rules, and whether the
 * screen is in landscape (then the state is no longer "normal").
 */
public abstract class BaseWindow implements NavStatusRule {

    private boolean landscape;

    public void setVisible(boolean isLandscape) {
        this.landscape = isLandscape;
    }

    public boolean isNormal() {
        return !landscape;
    }

    public abstract String getTitle();

    public abstract int getStateId();
}
