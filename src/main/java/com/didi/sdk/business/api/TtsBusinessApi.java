package com.didi.sdk.business.api;

/**
 * What the speech player and its business callers share: who hears sign-in and safety changes,
 * the legal texts read out, and the player's level for a city.
 */
public interface TtsBusinessApi {

    /** Told when the driver signs in or out. */
    interface LoginStateListener {
        void onLoginStateChanged(boolean isLoggedIn);
    }

    /** Told when sign-in has just succeeded. */
    interface LoginListener {
        void onPreLoginSucceed();
    }

    /** Told when the trip's safety state changes. */
    interface SafetyListener {
        void onSafetyChanged(boolean safety);
    }

    /** The speech player. */
    interface PlayerApi {
        /** The speech level used in the city. */
        int toLevel(int cityId);
    }

    /** A legal text shown with a link. */
    class LawItem extends DriverInfoServiceProvider.Law {

        public LawItem(String text, int color, String url) {
            super(text, color, url);
        }

        public static LawItem create(String text, int color, String url) {
            return new LawItem(text, color, url);
        }
    }
}
