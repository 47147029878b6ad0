/* Stand-in for the customer-service (kefu) SDK's voice panel (see KefuVoiceBridge): where the panel reports. */
package com.didi.kefu;

import org.json.JSONObject;

public interface KefuVoiceListener {

    /** The recorded voice was uploaded; data describes the upload. */
    void onVoiceUploadFinish(JSONObject data);

    /** The voice was recorded on the device; params describe the recording. */
    void onVoiceLocalFinish(JSONObject params);

    void onError(String description);
}
