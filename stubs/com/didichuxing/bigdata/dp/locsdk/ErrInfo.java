/* Stand-in for the in-house location SDK: why a location request failed. */
package com.didichuxing.bigdata.dp.locsdk;

public class ErrInfo {
    public static final int ERROR_NO_PERMISSION = 101;
    public static final int ERROR_NO_PROVIDER = 102;

    private final int errorCode;
    private final String description;

    public ErrInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return errorCode + ": " + description;
    }
}
