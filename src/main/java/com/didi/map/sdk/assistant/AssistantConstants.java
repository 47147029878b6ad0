/*
 * Constant strings used as keys for the caller, the start and end recognition pages, the oldMan
 * product settings, and the float view type and text. It also holds fixed values: the passenger
 * business type, the cruise type and a fallback reply text.
 */
package com.didi.map.sdk.assistant;

public class AssistantConstants {
    public static final String fallbackText = "这可真是难为我了，小滴还是更擅长帮你查询地点";

    public static final String paramCallerKey = "param_caller";
    public static final String startRecPageKey = "start_rec_page";
    public static final String endRecPageKey = "end_rec_page";
    public static final String passengerBusinessType = "ONLINE_CAR_HAILING_PASSENGER";

    public static final String oldManRecKey = "psnger_old_man_rec";
    public static final String oldManProductIdKey = "psnger_old_man_product_id";
    public static final String oldManProductAccKey = "psnger_old_man_product_acckey";

    public static final String floatViewTypeKey = "float_view_type";
    public static final String floatViewTextKey = "float_view_text";

    /**
     * Int values 1 to 5 for the float view type; nothing here checks that a stored value lies in
     * this range.
     */
    public static class FloatViewType {
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        public static final int TYPE_FIVE = 5;
    }

    public static final String cruiseType = "cruise";

    public static final String passengerRecKey = "psnger_rec";
}
