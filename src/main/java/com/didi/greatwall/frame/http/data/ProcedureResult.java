package com.didi.greatwall.frame.http.data;

/**
 * The GreatWall check engine's step report: which step ran and how it ended.
 */
public class ProcedureResult {
    public String name;
    public int code;
    public String data;

    public ProcedureResult(String name, int code, String data) {
        this.name = name;
        this.code = code;
        this.data = data;
    }
}
