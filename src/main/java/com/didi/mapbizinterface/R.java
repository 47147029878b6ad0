package com.didi.mapbizinterface;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int auto = 2131296424;
        public static final int button = 2131296589;
        public static final int center = 2131296692;
        public static final int icon_view = 2131297637;
        public static final int none = 2131298713;
        public static final int normal = 2131298715;
        public static final int radio = 2131299016;
        public static final int seek_bar = 2131299266;
        public static final int standard = 2131299461;
        public static final int text = 2131299572;
        public static final int text2 = 2131299573;
        public static final int title_view = 2131299676;
        public static final int wrap_content = 2131300358;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755221;

        private string() {
        }
    }
}
