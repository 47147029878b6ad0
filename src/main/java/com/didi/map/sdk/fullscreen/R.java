package com.didi.map.sdk.fullscreen;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f1000d5;

        private string() {
        }
    }
}
