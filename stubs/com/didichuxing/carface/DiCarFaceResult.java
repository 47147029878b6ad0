package com.didichuxing.carface;

/**
 * Stand-in for the car-face check engine's result (CarFace SDK): codes under 100 pass, 102 is a
 * cancel.
 */
public class DiCarFaceResult {
    private final int code;
    private final String msg;

    public DiCarFaceResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
