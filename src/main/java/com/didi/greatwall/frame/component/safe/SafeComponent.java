/*
 * Registered as the SAFE component, it shows nothing and finishes at once inside onCreate with
 * code 0 and a JSON object whose level is "4". onDestroy has nothing to release.
 */
package com.didi.greatwall.frame.component.safe;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.protocol.Callback;
import com.didi.greatwall.protocol.Component;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import org.json.JSONException;
import org.json.JSONObject;

@ProcedureDeclaration(
        name = SafeComponent.COMPONENT_NAME,
        value = Component.class
)
public class SafeComponent implements Component {
    public static final String COMPONENT_NAME = "SAFE";

    @Override
    public void onCreate(Context context, Bundle parameter, Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put throws only for a null key or a non-finite number, so with these
            // literals the catch is not reached.
            jsonObject.put("level", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Neither context nor parameter is read, so every call returns the same result.
        callback.finish(0, jsonObject);
    }

    @Override
    public void onDestroy() {
    }
}
