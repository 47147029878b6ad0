package com.didichuxing.diface.core;

/**
 * Stand-in for the face-check engine's result (DiFace SDK): a result code and the session it
 * belongs to. Codes under 100 are passes.
 */
public class DiFaceResult {
    public enum ResultCode {
        SUCCESS(0, 0, "success"),
        SERVER_ERROR(3, 0, "server error"),
        USER_TOKEN_INVALIDATE(3, 100001, "token invalid"),
        NO_CAMERA(101, 0, "no camera"),
        USER_CANCEL(102, 0, "user cancelled");

        public final int resultCode;
        public final int subCode;
        public final String resultMessage;

        ResultCode(int resultCode, int subCode, String resultMessage) {
            this.resultCode = resultCode;
            this.subCode = subCode;
            this.resultMessage = resultMessage;
        }

        public String getMessage() {
            return resultMessage;
        }
    }

    public final ResultCode resultCode;
    private final String sessionId;
    private final String data;

    public DiFaceResult(ResultCode resultCode, String sessionId, String data) {
        this.resultCode = resultCode;
        this.sessionId = sessionId;
        this.data = data;
    }

    public int getCode() {
        return resultCode.resultCode;
    }

    public boolean isSuccess() {
        return resultCode.resultCode < 100 && resultCode != ResultCode.SERVER_ERROR
                && resultCode != ResultCode.USER_TOKEN_INVALIDATE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getData() {
        return data;
    }
}
