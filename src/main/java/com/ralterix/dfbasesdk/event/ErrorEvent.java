/*
 * Holds an immutable error code and message, and derives a status value from the code once, during
 * construction.
 */
package com.ralterix.dfbasesdk.event;

/**
 * 错误码
 *
 */

public class ErrorEvent {
    //错误码
    public final int code;

    //错误信息
    public final String message;

    // 根据错误码转换的状态值
    private int status;

    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;

        mapCodeToStatus(code);
    }

    /**
     * Sorts the code into three status buckets: 100000 gives 1, 100004 gives 2, and any other
     * code, such as 500, gives 3.
     */
    private void mapCodeToStatus(int code) {
        if (code == 100000) {
            status = 1;
        }else if (code == 100004) {
            status = 2;
        } else {
            status = 3;
        }
    }

    public int getStatus() {
        return status;
    }
}
