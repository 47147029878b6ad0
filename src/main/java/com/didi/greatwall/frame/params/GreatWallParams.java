package com.didi.greatwall.frame.params;

import android.content.Context;

import org.json.JSONObject;

/**
 * The GreatWall check engine's flow parameters.
 */
public class GreatWallParams {
    private final Context context;
    private final JSONObject params;

    private GreatWallParams(Builder builder) {
        this.context = builder.context;
        this.params = builder.params != null ? builder.params : new JSONObject();
    }

    public Context getContext() {
        return context;
    }

    public JSONObject getParams() {
        return params;
    }

    public static class Builder {
        private final Context context;
        private JSONObject params;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public GreatWallParams build() {
            return new GreatWallParams(this);
        }
    }
}
