package com.didichuxing.security.ocr.doorgod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.greatwall.procedure.Procedure;
import com.didi.greatwall.procedure.ProcedureBase;
import com.didi.greatwall.procedure.ProcedureCallback;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.core.OneSdk;
import com.didi.safety.onesdk.ui.HostActivity;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The document (DOORGOD) check step: opens the capture page with the step's arguments (keeperId,
 * initPage, cards, token) and maps the capture session's result to status 0 (passed), 2 (the user
 * quit) or 1, with its code and message as JSON.
 */
@ProcedureDeclaration(name = "DOORGOD", value = Procedure.class)
public class DoorGodPlugin extends ProcedureBase {
    private Context context;
    private Bundle args;
    private ProcedureCallback callback;

    @Override
    public void onCreate(Context context, Bundle params, ProcedureCallback callback) {
        this.context = context;
        this.args = params;
        this.callback = callback;
    }

    @Override
    public void start() {
        // The capture session's parameters, read by its pages and its upload.
        OneSdkParam param = new OneSdkParam();
        param.token = args.getString("token");
        OneSdk.setParam(param);
        OneSdk.setPendingCallback(result -> {
            JSONObject json = new JSONObject();
            try {
                json.put("code", result.code).put("msg", result.message);
            } catch (JSONException ignored) {
            }
            int status = result.code == SdkResult.SUCCESS.code ? 0 : result.code == SdkResult.USER_CANCEL.code ? 2 : 1;
            callback.onResult(status, json);
        });
        context.startActivity(new Intent(context, HostActivity.class).putExtras(args)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
