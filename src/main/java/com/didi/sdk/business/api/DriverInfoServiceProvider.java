package com.didi.sdk.business.api;

/**
 * The driver's account as the business modules see it, and who is told when sign-in changes.
 */
public interface DriverInfoServiceProvider {

    /**
     * Told when the driver signs in or out.
     */
    interface LoginStateChangedListener {
        void onLoginStateChanged(boolean isLogin);
    }

    /**
     * A legal text shown at sign-in: its title, colour and address.
     */
    class Law {
        private final String text;
        private final int color;
        private final String url;

        public Law(String text, int color, String url) {
            this.text = text;
            this.color = color;
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public int getColor() {
            return color;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Receives the legal texts to show, or null when none could be had.
     */
    interface LawListCallback {
        void onLawList(java.util.List<Law> laws);
    }
}
