package com.didichuxing.upgrade.request;

import com.didichuxing.upgrade.model.UpdateResponse;

import java.util.Map;

/** The update check without any UI: execute() blocks and hands the answer to the ResultCallback. */
public class AsyncUpdateRequest {

    private final Map<String, String> params;
    private final ResultCallback callback;

    public AsyncUpdateRequest(Map<String, String> params, ResultCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        UpdateResponse response;
        try {
            response = UpdateRequest.check(params);
        } catch (UpdateRequest.RequestException e) {
            callback.onFailed(e.code);
            return;
        }
        callback.onSuccess(response);
    }

    public interface ResultCallback {
        void onSuccess(UpdateResponse response);

        void onFailed(int errorCode);
    }
}
