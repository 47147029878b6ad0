/*
 * Shared constants for the home module: intent extra and broadcast key names, numeric codes,
 * default push endpoint values, and service base URLs. The plain String and int fields are
 * compile-time constants that callers inline. The URL fields built through RequestEnvService are
 * not compile-time constants. They are computed once, when this interface is first initialised, so
 * they keep whatever host resolution was in effect at that moment.
 */
package com.didi.sdk.business.core.home.util;

import com.didi.sdk.business.api.RequestEnvService;

public interface ApiConstants {
    /**
     * Empty-string placeholder for callers that need a non-null default value.
     */
    public static final String EMPTY_STRING = "";
    /**
     * Sentinel for "no id". It is negative so it cannot collide with real ids counted from zero or
     * one.
     */
    public static final int INVALID_ID = -1;

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_3 = 3;
    public static final int CODE_10 = 10;
    public static final int CODE_100 = 100;
    /**
     * This has the same value as CODE_1. A comparison against either constant matches both, so the
     * two names do not distinguish cases at runtime.
     */
    public static final int CODE_1_SECOND = 1;

    /**
     * Only the file name is held here. The directory it is resolved against is chosen by the code
     * that reads it.
     */
    public static final String UDACHE_DEV_FILE = "udache_dev.txt";

    public static final String ACTION_GET_PAYMENT = "ACTION_GET_PAYMENT";
    /**
     * This key names a running-order broadcast action. PARAM_RUNNING_ORDER_RESULT further down is
     * a separate key with a different string value.
     */
    public static final String ACTION_RUNNING_ORDER_RESULT = "action_running_order_result";

    public static final int CODE_280 = 280;
    public static final int CODE_276 = 276;

    /**
     * The key name for an extra. The extra itself carries the end-charge response.
     */
    public static final String PARAMS_END_CHARGE_RESPONSE = "params_end_charge_response";

    public static final String FEE_DETAIL_URL = "fee_detail_url";

    public static final String PARAMS_TTS = "params_tts";
    public static final String PARAMS_POI = "params_poi";
    public static final String PARAMS_ORDER_TYPE = "params_order_type";
    public static final String SHOW_DIALOG_CARD = "show_dialog_card";
    public static final String PARAMS_SCENE = "params_scene";

    public static final String PARAMS_PAY_TYPE_TXT = "params_pay_type_txt";

    public static final int CODE_258 = 258;
    public static final int CODE_313 = 313;
    public static final int CODE_283 = 283;
    public static final int CODE_312 = 312;
    public static final int CODE_450 = 450;
    public static final int CODE_260 = 260;

    public static final String PARAMS_NEW_ORDER = "params_new_order";
    public static final String PARAMS_GO_BACK = "params_go_back";
    public static final String PARAMS_GOPICK_NEW_ORDER = "params_gopick_new_order";
    public static final String PARAMS_OID = "params_oid";

    public static final String PARAMS_MSG = "params_msg";
    public static final String MSG_PAY = "msg_pay";
    /**
     * The value is the key name. The payload stored under it is raw bytes, which the receiver is
     * expected to parse.
     */
    public static final String MSG_EXTRA_PROTOBUF_BYTES = "msg_extra_protobuf_bytes";
    public static final String MSG_ACTION_ANNOUNCE = "msg_action_announce";


    public static final String PARAM_RUNNING_ORDER_RESULT = "param_running_order_result";
    /**
     * push 服务IP地址和端口
     */
    public static final String PUSH_IP_KEY = "push_ip";
    /**
     * Like PUSH_IP_KEY, this and PUSH_TOKEN are lookup keys, not the endpoint values. The default
     * values are the three constants that follow.
     */
    public static final String PUSH_PORT_KEY = "push_port";
    public static final String PUSH_TOKEN = "push_token";

    /**
     * The default host, IP and port pair with the keys above when no stored value exists under
     * those keys.
     */
    public static final String PUSH_HOST = "dpush.service.example";

    public static final String PUSH_SERVER_IP = "203.0.113.3";

    public static final int PUSH_PORT = 25443;

    /**
     * oid 传入参数
     */
    public static final String PARAMS_OIDS = "params_oids";

    public static final String EXTRA_PHONE = "extra_phone";
    public static final String PARAMS_PAY_STATUS = "params_pay_status";

    /**
     * These four hold the key names under which URLs are stored, not URLs. The concrete base URLs
     * start at DRIVER_API_URL.
     */
    public static final String PASSPORT_URL = "passport_url";
    public static final String API_URL = "api_url";
    public static final String API_V2_URL = "api_v2_url";
    public static final String API_V2_OTHER_URL = "api_v2_other_url";
    /**
     * Each base URL ends with '/' so that relative endpoint paths can be appended directly. It is
     * passed through withHost so the host matches the request environment.
     */
    public static final String DRIVER_API_URL = RequestEnvService.getInstance().withHost("api.service.example/biz-api/v1/driver/");
    public static final String HERMES_API_URL = RequestEnvService.getInstance().withHost("api.service.example/biz-api/v1/hermes/");
    public static final String BIZ_API_URL = RequestEnvService.getInstance().withHost("api.service.example/biz-api/v1/");
    public static final String OTHER_API_URL = RequestEnvService.getInstance().withHost("api.service.example/biz-api/v2/other/");

    public static final String EPASSPORT_HOST_URL = RequestEnvService.getInstance().withHost("epassport.service.example");

    public static final String PAY_HOST_URL = RequestEnvService.getInstance().withHost("pay.service.example");

    /**
     * These two login URLs are fixed literals and are not run through withHost. They stay the same
     * regardless of the environment RequestEnvService reports.
     */
    public static final String PREPASSPORT_URL = "https://prepassport.example/passport/login/";
    public static final String PASSPORT_QA_LOGIN_URL = "http://passport.qa.example:80/passport/login/";

    public static final String SERV_STANDARD_URL = "serv_standard_url";

    public static final String PARAMS_FROM_LAT = "params_from_lat";
    public static final String PARAMS_FROM_LNG = "params_from_lng";

    public static final String PULL_TYPE = "pull_type";
    public static final String PARAM_COLLECT_INFO = "param_collect_info";
}
