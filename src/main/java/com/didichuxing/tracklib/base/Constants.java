/*
 * Collects the library's shared string keys and int codes, grouped into nested interfaces whose
 * fields are implicitly public static final. The strings name key-value entries, database and
 * storage names, config keys and file paths; the int groups are plain values compared by number,
 * so names in different groups may share a value without clashing.
 */
package com.didichuxing.tracklib.base;

public class Constants
{
    public static final String VERSION_NAME = "CJ-1.0.0";

    //KV
    public static final String KEY_EVENT_BACKGROUND = "SP_EVENT_BACKGROUND";
    /**
     * Every key below is a distinct string, so no two entries overwrite each other in the same
     * store.
     */
    public static final String KEY_EVENT_PHONE = "SP_EVENT_PHONE";
    public static final String CALL_RECORD_PREF = "SP_CALL_RECORD";
    public static final String KEY_DRIVER_NAME = "SP_DRIVER_NAME";
    public static final String KEY_DRIVER_INFO = "SP_DRIVER_INFO";
    public static final String KEY_DRIVER_COUNTRY = "SP_KEY_DRIVER_COUNTRY";
    public static final String KEY_DRIVER_COORDINATE = "SP_KEY_DRIVER_COORDINATE";

    public static final String KEY_LAST_WARN_CITY = "SP_KEY_LAST_WARN_WARNING_CITY";
    public static final String KEY_WARN_DATA_VERSION = "SP_KEY_WARN_DATA_VERSION";
    public static final String KEY_WARN_DATA = "SP_KEY_WARN_DATA";

    /**
     * A string, not an int, so it is compared with equals against stored text values.
     */
    public static final String NONE_VALUE = "-1";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String DEVICE_ID_FILE = "device_id.txt";
    /**
     * Begins with a dot, so concatenating it onto a prefix yields a dotted name.
     */
    public static final String PROVIDER_DEVICE_ID_SUFFIX = ".provider.securitytracker.deviceid";
    /**
     * Slashes at both ends mean joining it needs no added separator on either side.
     */
    public static final String SECURITY_TRACKER_PATH = "/security_tracker/";
    public static final String COLUMN_DEVICE_ID = "COLUMN_DEVICE_ID";

    /**
     * A standard charset name that Java's Charset lookup and String byte conversions accept on
     * every platform.
     */
    public static final String CHARSET_UTF8 = "UTF-8";

    public interface DbNames
    {
        String DATABASE_NAME = "security_tracker_database";
        String REQUESTS_NAME = "security_tracker_requests";
    }

    /**
     * Mixes config key strings with plain ints; both are reached through this interface name.
     */
    public interface ConfigKeys
    {
        public static final String TRACKS_OPEN_CONFIG_MAP_ANDROID = "tracks_open_config_map_android";
        public static final String TRACKS_BIZ_CONFIG_ANDROID = "tracks_biz_config_android";
        public static final String TRACKS_CONFIG_LIMIT_MAP = "tracks_config_limit_map";

        public static final String TRACKS_OPEN_EXEMPT_DISTRACTION = "tracks_open_exempt_distraction";

        public static final String ENABLE_LOG = "enable_log";
        public static final String ENABLE_NETWORK_CACHE = "enable_network_cache";
        public static final String SENSOR_MODEL_CONFIG = "tracks_sensor_model_config";
        public final static String OMEGA_LIMIT_COMMON = "omega_limit_common";
        public final static String OMEGA_LIMIT_HEART_BEAT = "omega_limit_heart_beat";



        /**
         * SIZE_32 and SIZE_32_B both equal 32, so code comparing by value can't tell them apart.
         */
        public static final int SIZE_1024 = 1024;
        public static final int SIZE_512 = 512;
        public static final int SIZE_256 = 256;
        public static final int SIZE_128 = 128;
        public static final int SIZE_64 = 64;
        public static final int SIZE_32 = 32;
        public static final int SIZE_16 = 16;
        public static final int SIZE_32_B = 32;

        public static final int LEVEL_FOUR = 4;
        public static final int LEVEL_EIGHT = 8;
        public static final int LEVEL_TWO = 2;

        /**
         * FLAG_ONE and the three below all equal 1; they differ only by name.
         */
        public static final int FLAG_ONE = 1;

        public static final int FLAG_ONE_ALT = 1;
        public static final int FLAG_ONE_C = 1;
        public static final int FLAG_ONE_D = 1;
    }

    public interface MmkvNames
    {
        String NAME = "security_tracker_mmkv";
    }

    public interface Limits
    {
        public static final int LIMIT_MAX = 5000;
        public static final int LIMIT_TEN = 10;
        public static final int LIMIT_THREE = 3;
    }

    /**
     * Letters follow value order from A = 0 to E = 4, then F jumps to 9; declaration order is
     * mixed, so read the values, not the position.
     */
    public interface Codes
    {
        public static final int CODE_C = 2;
        public static final int CODE_D = 3;
        public static final int CODE_B = 1;
        public static final int CODE_F = 9;
        public static final int CODE_A = 0;
        public static final int CODE_E = 4;
    }

    public interface Options
    {
        public static final int OPTION_A = 1;

        public static final int OPTION_B = 2;
    }

    public interface Status
    {
        public static final int STATUS_CODE = 259;
    }

    /**
     * Values are symmetric around ZERO: plus and minus 100, plus and minus 200.
     */
    public interface Thresholds
    {
        public static final int POSITIVE_LOW = 100;
        public static final int ZERO = 0;
        public static final int POSITIVE_HIGH = 200;
        public static final int NEGATIVE_HIGH = -200;
        public static final int NEGATIVE_LOW = -100;
    }

    public interface Kinds
    {
        public static final int KIND_A = 1;

        public static final int KIND_B = 2;
    }

    /**
     * Shares 1 to 4 with Codes under the same suffixes and adds CODE_NEG as -1.
     */
    public interface BackgroundCodes
    {
        public static final int CODE_NEG = -1;
        public static final int CODE_C = 2;
        public static final int CODE_E = 4;
        public static final int CODE_D = 3;
        public static final int CODE_B = 1;
    }

    /**
     * Covers 0 to 5 with letters A to F in value order.
     */
    public interface CallRecordTypes
    {
        public static final int CALL_TYPE_E = 4;
        public static final int CALL_TYPE_B = 1;
        public static final int CALL_TYPE_F = 5;
        public static final int CALL_TYPE_A = 0;
        public static final int CALL_TYPE_C = 2;
        public static final int CALL_TYPE_D = 3;
    }

    /**
     * Negative results are -1 and -2; the rest run 0 to 4 in letter order A to E.
     */
    public interface Results
    {
        public static final int RESULT_A = 0;
        public static final int RESULT_D = 3;
        public static final int RESULT_B = 1;
        public static final int RESULT_NEG_TWO = -2;

        public static final int RESULT_C = 2;
        public static final int RESULT_NEG_ONE = -1;
        public static final int RESULT_E = 4;
    }

    /**
     * Letter order differs from value order here: CODE_A is 3 while CODE_B is 1 and CODE_C is 2.
     */
    public interface VersionCodes
    {
        public static final int CODE_C = 2;
        public static final int CODE_A = 3;
        public static final int CODE_B = 1;
    }
}
