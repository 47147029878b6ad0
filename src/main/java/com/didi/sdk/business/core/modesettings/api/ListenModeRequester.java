/*
 * Sends listen-mode requests to the mode settings server through NetManager. Each public method
 * hands its work to Schedulers.executeSequencely, and the private method it runs builds a
 * NetRequest from the ModeSettingsUrls base URL, an API path, the current city id and the thread
 * type chosen at construction. The request goes to NetManager with the caller's callback, which
 * receives a ListenModeResponse. Submitting a mode also records its parameters and may attach the
 * driver's dispatch id.
 */
package com.didi.sdk.business.core.modesettings.api;

import android.text.TextUtils;

import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.core.modesettings.ModeSettingsParams;
import com.didi.sdk.business.core.modesettings.ModeSettingsRecorder;
import com.didi.sdk.business.core.modesettings.ModeSettingsUrls;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.passport.DriverInfoStorage;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenModeRequester {
  /**
   * Passed to setThreadType on every request built here.
   */
  private final ThreadType threadType;

  /**
   * Defaults to ThreadType.MAIN.
   */
  public ListenModeRequester() {
    this(ThreadType.MAIN);
  }

  /**
   * Package-private so same-package code can choose a different thread type.
   */
  ListenModeRequester(ThreadType threadType) {
    this.threadType = threadType;
  }

  /**
   * 提交模式设置，结果通过 callback 返回
   */
  public void requestMode(final ListenModeResponse currentMode, final boolean enabled, final
  NetCallback<ListenModeResponse> callback) {
    // Recording, building and sending all happen inside the scheduled task, not in this call.
    Schedulers.executeSequencely(() -> doRequestMode(currentMode, enabled, callback));
  }

  private void doRequestMode(final ListenModeResponse currentMode, final boolean enabled, final
  NetCallback<ListenModeResponse> callback) {
    // ModeSettingsParams.build is called twice with the same arguments: once for the recorder and
    // once for the request parameters.
    ModeSettingsRecorder.record(ModeSettingsParams.build(currentMode, enabled));
    NetRequest.NetRequestBuilder builder = new NetRequest.NetRequestBuilder();
    builder.setBaseUrl(ModeSettingsUrls.getBaseUrl()).
            setPath(ModeSettingsUrls.getSetModeApi()).
            addParam("city_id", CityInfo.getInstance().getCityId()).
            addParams(ModeSettingsParams.build(currentMode, enabled)).
            setThreadType(threadType);
    // The dispatch id is sent only when it is non-empty; otherwise extra_params is left out
    // entirely.
    String dispatchId = DriverInfoStorage.getInstance()
            .getDispatchId();
    if (dispatchId != null && !TextUtils.isEmpty(dispatchId)) {
      JSONObject extraParams = new JSONObject();
      try {
        extraParams
                .put("dispatch_id",
                        DriverInfoStorage.getInstance()
                                .getDispatchId());
      } catch (JSONException e) {
        // If put fails, the stack trace is printed and the still-empty object is added below
        // anyway.
        e.printStackTrace();
      }
      // The JSONObject is passed as the value of a single extra_params parameter.
      builder.addParam("extra_params", extraParams);
    }

    NetManager.getInstance()
            .send(builder.build(), callback);
  }

  public void requestDefaultMode(final NetCallback<ListenModeResponse> callback) {
    Schedulers.executeSequencely(() -> doRequestDefaultMode(callback));
  }

  /**
   * The default-mode request sends only city_id, with no recorder call and no dispatch id.
   */
  private void doRequestDefaultMode(final NetCallback<ListenModeResponse>
                                            callback) {
    NetManager.getInstance()
            .send(new NetRequest.NetRequestBuilder()
                                               .setBaseUrl(ModeSettingsUrls.getBaseUrl())
                                               .addParam("city_id", CityInfo.getInstance().getCityId())
                                               .setPath(ModeSettingsUrls.getDefaultModeApi())
                                               .setThreadType(threadType)
                                               .build(), callback);
  }
}
