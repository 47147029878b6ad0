/*
 * Stand-in for the Apollo toggle SDK, whose server can't be had here. The toggles come from a local
 * config, the file apollo_toggles.json in the app's files folder, read when the context is set and
 * on each sync(): {"toggle_name": {"allow": true, "experiment": "name", "params": {"key": value}}}.
 * A toggle that the file doesn't name is off, with no parameters.
 */
package com.didichuxing.apollo.sdk;

import android.content.Context;
import android.util.Log;

import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.net.RequestParams;
import com.didichuxing.apollo.sdk.observer.ApolloLaunchObserver;
import com.didichuxing.apollo.sdk.observer.ApolloReadyObserver;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApolloSdk {
    private static final String TAG = "ApolloSdk";
    static final String CONFIG_FILE = "apollo_toggles.json";

    private static volatile Context context;
    private static volatile JSONObject toggles = new JSONObject();
    private static volatile RequestHandler requestHandler;
    private static final Map<String, Object> requestInfo = new ConcurrentHashMap<>();
    private static final List<ApolloLaunchObserver> launchObservers = new CopyOnWriteArrayList<>();
    private static final List<ApolloReadyObserver> readyObservers = new CopyOnWriteArrayList<>();
    private static volatile boolean launched;

    private ApolloSdk() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
        load();
        launched = true;
        for (ApolloLaunchObserver o : launchObservers) {
            o.onLaunch();
        }
    }

    public static void setEnvironment(String environment) {
        requestInfo.put("env", environment == null ? "" : environment);
    }

    public static void setAppVersion(String appVersion) {
        requestInfo.put("app_version", appVersion == null ? "" : appVersion);
    }

    public static void setUserInfo(String userId, String token) {
        requestInfo.put("uid", userId == null ? "" : userId);
        requestInfo.put("token", token == null ? "" : token);
    }

    public static void setRequestHandler(RequestHandler handler) {
        requestHandler = handler;
    }

    public static void addLaunchObserver(ApolloLaunchObserver observer) {
        launchObservers.add(observer);
        if (launched) {
            observer.onLaunch();
        }
    }

    public static void addPullObserver(ApolloReadyObserver observer) {
        readyObservers.add(observer);
    }

    public static void addObserver(ApolloLaunchObserver observer) {
        addLaunchObserver(observer);
    }

    public static void addObserver(ApolloReadyObserver observer) {
        addPullObserver(observer);
    }

    /** Reads the local config again, as a pull from the server would, and tells the observers. */
    public static void sync() {
        RequestParams params = new RequestParams();
        params.getParams().putAll(requestInfo);
        RequestHandler handler = requestHandler;
        if (handler != null) {
            handler.handleRequestParams(params);
        }
        Log.d(TAG, "sync " + params.getParams().keySet());
        load();
        for (ApolloReadyObserver o : readyObservers) {
            o.onReady();
        }
    }

    public static void clearCache() {
        toggles = new JSONObject();
    }

    public static IToggle getToggle(String name) {
        return getToggle(name, false);
    }

    /** The toggle; one that the config doesn't name is allowed as the default says. */
    public static IToggle getToggle(String name, boolean defaultValue) {
        JSONObject t = toggles.optJSONObject(name);
        if (t == null) {
            return new LocalToggle(name, defaultValue, null, new JSONObject());
        }
        JSONObject params = t.optJSONObject("params");
        return new LocalToggle(name, t.optBoolean("allow", defaultValue), t.optString("experiment", name),
                params == null ? new JSONObject() : params);
    }

    public static void getToggleAsync(String name, Map<String, Object> params, long timeoutMs, long cacheMs,
                                      ApolloResult.Callback callback) {
        if (callback != null) {
            callback.onResult(new ApolloResult(getToggle(name)));
        }
    }

    private static void load() {
        Context c = context;
        if (c == null) {
            return;
        }
        File file = new File(c.getFilesDir(), CONFIG_FILE);
        try {
            toggles = file.exists()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject();
        } catch (Exception e) {
            Log.w(TAG, "unreadable " + file, e);
        }
    }

    private static final class LocalToggle implements IToggle {
        private final String name;
        private final boolean allow;
        private final IExperiment experiment;
        private final JSONObject params;

        LocalToggle(String name, boolean allow, String experiment, JSONObject params) {
            this.name = name;
            this.allow = allow;
            this.experiment = new LocalExperiment(experiment == null ? name : experiment, params);
            this.params = params;
        }

        @Override
        public Map<String, Object> getDetails() {
            Map<String, Object> details = new java.util.LinkedHashMap<>();
            details.put("name", name);
            details.put("allow", allow);
            details.put("experiment", experiment.getName());
            details.put("params", params.toString());
            return details;
        }

        @Override
        public boolean allow() {
            return allow;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public IExperiment getExperiment() {
            return experiment;
        }
    }

    private static final class LocalExperiment implements IExperiment {
        private final String name;
        private final JSONObject params;

        LocalExperiment(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getParam(String key, T defaultValue) {
            Object raw = params.opt(key);
            if (raw == null || raw == JSONObject.NULL) {
                return defaultValue;
            }
            try {
                String s = String.valueOf(raw);
                if (defaultValue instanceof Integer) {
                    return (T) Integer.valueOf(raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(s));
                } else if (defaultValue instanceof Long) {
                    return (T) Long.valueOf(raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(s));
                } else if (defaultValue instanceof Float) {
                    return (T) Float.valueOf(s);
                } else if (defaultValue instanceof Double) {
                    return (T) Double.valueOf(s);
                } else if (defaultValue instanceof Boolean) {
                    return (T) Boolean.valueOf(s);
                } else if (defaultValue instanceof String) {
                    return (T) s;
                }
                return (T) raw;
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
}
