/*
 * Sink for diagnostics: metrics as JSON under an event key, plus info, event, state, alert, debug
 * and trace messages keyed by tag or class name.
 */
package com.didi.safety.onesdk.callback;

public interface Reporter {
    void reportMetric(String eventKey, String json);

    void reportInfo(String info, String classname);

    void reportEvent(String tag, String name, String info);

    void reportState(String tag, String result);

    void reportAlert(String tag, String log);

    void reportDebug(String tag, String log);

    void reportTrace(String tag, String log);
}
