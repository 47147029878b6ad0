/*
 * Gives every procedure node the same two reporting paths through the Reporter singleton and
 * leaves only the event codes to subclasses. report sends the ProcedureResult, serialized to JSON,
 * under getCode. finish sends the result code and the data under getFinishCode.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.frame.report.Reporter;
import com.didichuxing.dfbasesdk.utils.JsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseProcedure implements Procedure {

    @Override
    public void report(ProcedureResult result) {
        Reporter.getInstance().report(getCode(), Collections.singletonMap("ProcedureResult", JsonUtils.toJson(result)));
    }

    @Override
    public void finish(int code, JSONObject data) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("code", code);
        // A null data is sent as an empty string, so the result entry is always a string.
        params.put("result", data != null ? data.toString() : "");
        Reporter.getInstance().report(getFinishCode(), params);
    }

    //report上报使用的code
    protected abstract String getCode();

    //finish上报使用的code
    protected abstract String getFinishCode();
}
