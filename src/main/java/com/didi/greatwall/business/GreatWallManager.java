package com.didi.greatwall.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.didi.greatwall.frame.component.procedure.CustomProcedure;
import com.didi.greatwall.frame.component.procedure.Procedure;
import com.didi.greatwall.frame.component.converter.BundleConverter;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.frame.params.GreatWallParams;
import com.didi.greatwall.procedure.ProcedureBase;
import com.didi.greatwall.protocol.Component;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The GreatWall check engine: runs a flow of check steps in turn. Each step is a flow node
 * (frame Procedure, found by its declared name, else a CustomProcedure of that name) whose type names the plugin that does the check
 * (a ProcedureBase or Component, found by its declared name). A step that does not pass ends
 * the flow with its status; a flow whose steps all pass ends with the END_FLOW node and 0.
 * The flow is the params' "procedures" array of node names; with none given it is the car-face
 * check.
 */
public final class GreatWallManager {
    static final String DEFAULT_FLOW = "CARFACE_SDK_PROCEDURE";
    static final String END_FLOW = "END_FLOW_PROCEDURE";
    private static final GreatWallManager INSTANCE = new GreatWallManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static GreatWallManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx != null ? ctx.getApplicationContext() : null;
    }

    public void start(GreatWallParams params, GreatWallCallback callback) {
        Context ctx = params.getContext() != null ? params.getContext() : context;
        JSONObject json = params.getParams();
        List<String> flow = new ArrayList<>();
        JSONArray names = json.optJSONArray("procedures");
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                flow.add(names.optString(i));
            }
        } else {
            flow.add(DEFAULT_FLOW);
        }
        runStep(ctx, flow.iterator(), toBundle(json), null, callback);
    }

    private void runStep(Context ctx, Iterator<String> flow, Bundle args, JSONObject last, GreatWallCallback callback) {
        if (!flow.hasNext()) {
            Procedure end = declared(Procedure.class, END_FLOW);
            if (end != null) {
                end.finish(0, last);
            }
            finish(callback, 0, last);
            return;
        }
        String name = flow.next();
        Procedure declaredNode = declared(Procedure.class, name);
        // A node of a name no fixed node declares is a custom node: its type is its name.
        Procedure node = declaredNode != null ? declaredNode : new CustomProcedure(name);
        String type = node.getType();
        BundleConverter converter = declared(BundleConverter.class, type);
        Bundle stepArgs;
        try {
            stepArgs = converter != null ? converter.buildArgs(args) : args;
        } catch (RuntimeException e) {
            // The flow lacks what the step's converter needs (such as DOORGOD's "keyDOORGOD").
            node.finish(4, null);
            finish(callback, 4, null);
            return;
        }
        StepEnd end = (status, data) -> mainHandler.post(() -> {
            node.report(new ProcedureResult(name, status, data != null ? data.toString() : ""));
            node.finish(status, data);
            if (status == 0) {
                runStep(ctx, flow, args, data, callback);
            } else {
                finish(callback, status, data);
            }
        });
        ProcedureBase plugin = declared(com.didi.greatwall.procedure.Procedure.class, ProcedureBase.class, type);
        if (plugin != null) {
            plugin.onCreate(ctx, stepArgs, new com.didi.greatwall.procedure.ProcedureCallback() {
                private boolean done;

                @Override
                public void onResult(int status, JSONObject data) {
                    if (!done) {
                        done = true;
                        plugin.onDestroy();
                        end.onEnd(status, data);
                    }
                }
            });
            plugin.start();
            plugin.onResume();
            return;
        }
        Component component = declared(Component.class, type);
        if (component != null) {
            component.onCreate(ctx, stepArgs, (code, data) -> {
                component.onDestroy();
                end.onEnd(code, data);
            });
            if (component instanceof com.didi.greatwall.protocol.ProcedureBase) {
                ((com.didi.greatwall.protocol.ProcedureBase) component).show();
            }
            return;
        }
        end.onEnd(4, null);
    }

    private interface StepEnd {
        void onEnd(int status, JSONObject data);
    }

    private void finish(GreatWallCallback callback, int status, JSONObject data) {
        if (callback != null) {
            callback.onFinish(status, data);
        }
    }

    private static <T> T declared(Class<T> type, String name) {
        return declared(type, type, name);
    }

    /** A new instance of the registered provider of service whose declared name is name. */
    private static <T> T declared(Class<?> service, Class<T> type, String name) {
        for (Object provider : ServiceLoaders.load(service)) {
            ProcedureDeclaration declaration = provider.getClass().getAnnotation(ProcedureDeclaration.class);
            if (declaration != null && declaration.name().equals(name) && type.isInstance(provider)) {
                try {
                    return type.cast(provider.getClass().getDeclaredConstructor().newInstance());
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
