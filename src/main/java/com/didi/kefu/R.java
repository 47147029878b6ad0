package com.didi.kefu;

public final class R {

    private R() {}

    public static final class drawable{
        public static final int dd_asr_background = 2131231066;
        public static final int dd_asr_mic = 2131231072;
        public static final int dd_asr_left_now1 = 2131231067;
        public static final int dd_asr_left_now2 = 2131231068;
        public static final int dd_asr_left_now3 = 2131231069;
        public static final int dd_asr_left_now4 = 2131231070;
        public static final int dd_asr_left_now5 = 2131231071;
        public static final int dd_asr_right_now1 = 2131231073;
        public static final int dd_asr_right_now2 = 2131231074;
        public static final int dd_asr_right_now3 = 2131231075;
        public static final int dd_asr_right_now4 = 2131231076;
        public static final int dd_asr_right_now5 = 2131231077;

        private drawable() { }
    }


    public static final class id{
        public static final int speech_partial_view = 2131299436;
        public static final int mic = 2131298425;
        public static final int leftWave = 2131298082;
        public static final int rightWave = 2131299120;

        private id() { }
    }


    public static final class layout{
        public static final int touch_asr_popup = 2131493962;

        private layout() { }
    }


    public static final class string{
        public static final int volume_too_small = 2131757835;
        public static final int record_error = 2131757360;
        public static final int save_success = 2131757647;
        public static final int check_net = 2131755298;
        public static final int recognition = 2131757359;
        public static final int network_timed_out = 2131757087;
        public static final int startChat = 2131757711;
        public static final int success = 2131757716;
        public static final int speech_custom_service_recording = 2131757691;

        private string() { }
    }

}
