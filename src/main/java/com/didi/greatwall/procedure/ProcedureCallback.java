package com.didi.greatwall.procedure;

import org.json.JSONObject;

/**
 * The GreatWall check engine's step result: status 0 passes, 1 fails, 2 is a
 * cancel, 4 a step that could not start.
 */
public interface ProcedureCallback {
    void onResult(int status, JSONObject data);
}
