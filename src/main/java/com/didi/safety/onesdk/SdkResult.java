package com.didi.safety.onesdk;

/**
 * The result of a OneSdk capture session: a code and its message. Detection pages report it to
 * OneSdk (finish / finishCollect), which hands it to the caller's SdkCallback.
 */
public class SdkResult {

    public static final SdkResult SUCCESS = new SdkResult(100000, "success");
    public static final SdkResult COMPLETED = new SdkResult(100001, "completed");
    public static final SdkResult USER_CANCEL = new SdkResult(100002, "user cancel");
    public static final SdkResult ERR_NOT_INIT = new SdkResult(100003, "not initialized");
    public static final SdkResult ENGINE_MISSING = new SdkResult(100004, "engine missing");
    public static final SdkResult CANCEL = new SdkResult(100005, "cancel");
    public static final SdkResult CLOSE = new SdkResult(100006, "close");
    public static final SdkResult RETRY = new SdkResult(100007, "retry");
    public static final SdkResult RESTART = new SdkResult(100008, "restart");
    public static final SdkResult RETRY_CAPTURE = new SdkResult(100009, "retry capture");
    public static final SdkResult NFC_GUIDE = new SdkResult(100010, "nfc guide");
    public static final SdkResult OPEN_NFC_GUIDE = new SdkResult(100011, "open nfc guide");
    public static final SdkResult OPEN_NFC_SETTINGS = new SdkResult(100012, "open nfc settings");
    public static final SdkResult NFC_DISABLED_BACKUP = new SdkResult(100013, "nfc disabled, backup");
    public static final SdkResult EID_FAILED_BACKUP = new SdkResult(100014, "eid failed, backup");
    public static final SdkResult UNAVAILABLE = new SdkResult(100015, "unavailable");
    public static final SdkResult MODEL_LOAD_FAILED = new SdkResult(100016, "model load failed");

    public final int code;
    public final String message;

    public SdkResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
