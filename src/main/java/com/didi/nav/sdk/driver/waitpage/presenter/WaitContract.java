package com.didi.nav.sdk.driver.waitpage.presenter;

/**
 * The wait-for-passenger page and its presenter.
 */
public interface WaitContract {

    /** What the page tells its presenter. */
    interface PageListener {
        /** The page's panel moved to this offset from the bottom. */
        void onOffsetChanged(int offset);
    }
}
