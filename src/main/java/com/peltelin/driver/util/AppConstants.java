/*
 * Gathers shared string keys, a file name and integer codes in one interface. Its fields are
 * implicitly public, static and final, so callers read them directly or by implementing the
 * interface.
 */
package com.peltelin.driver.util;

public interface AppConstants {

    /**
     * Each _KEY string is a lookup name. Code that writes an entry and code that reads it must use
     * the same constant, because the literal text is what matches.
     */
    String API_URL_KEY = "api_url";

    String PARAMS_MSG_KEY = "params_msg";

    String API_V2_URL_KEY = "api_v2_url";

    String MSG_PAY_KEY = "msg_pay";

    String SERV_STANDARD_URL_KEY = "serv_standard_url";

    String PUSH_PORT_KEY = "push_port";

    String FEE_DETAIL_URL_KEY = "fee_detail_url";

    String PARAMS_OIDS_KEY = "params_oids";

    String EMPTY_STRING = "";

    String ACTION_GET_PAYMENT = "ACTION_GET_PAYMENT";

    String MSG_EXTRA_PROTOBUF_BYTES_KEY = "msg_extra_protobuf_bytes";

    /**
     * This is a bare file name with no path attached.
     */
    String DEV_CONFIG_FILE = "udache_dev.txt";

    String PARAMS_TTS_KEY = "params_tts";

    String PARAMS_OID_KEY = "params_oid";

    String PARAMS_PAY_STATUS_KEY = "params_pay_status";

    String PARAMS_END_CHARGE_RESPONSE_KEY = "params_end_charge_response";

    String PARAM_COLLECT_INFO_KEY = "param_collect_info";

    String MSG_ACTION_ANNOUNCE_KEY = "msg_action_announce";

    String PARAMS_SCENE_KEY = "params_scene";

    String PARAM_RUNNING_ORDER_RESULT_KEY = "param_running_order_result";

    String PARAMS_PAY_TYPE_TXT_KEY = "params_pay_type_txt";

    String PASSPORT_URL_KEY = "passport_url";

    String PARAMS_NEW_ORDER_KEY = "params_new_order";

    String PARAMS_ORDER_TYPE_KEY = "params_order_type";

    String PUSH_IP_KEY = "push_ip";

    String API_V2_OTHER_URL_KEY = "api_v2_other_url";

    String ACTION_RUNNING_ORDER_RESULT_KEY = "action_running_order_result";

    String PARAMS_GOPICK_NEW_ORDER_KEY = "params_gopick_new_order";

    String SHOW_DIALOG_CARD_KEY = "show_dialog_card";

    /**
     * Each CODE_ constant is named after the value it holds, so its name does not say what the
     * code means.
     */
    int CODE_MINUS_1 = -1;

    int CODE_0 = 0;

    int CODE_1 = 1;

    /**
     * CODE_1_2 holds 1, the same value as CODE_1. The two compare equal, and one switch cannot use
     * both as separate case labels.
     */
    int CODE_1_2 = 1;

    int CODE_3 = 3;

    int CODE_10 = 10;

    int CODE_100 = 100;

    int CODE_450 = 450;

    int CODE_258 = 258;

    int CODE_260 = 260;

    int CODE_276 = 276;

    int CODE_280 = 280;

    int CODE_283 = 283;

    int CODE_312 = 312;

    int CODE_313 = 313;
}
