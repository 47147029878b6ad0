package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;

/**
 * Records a pull that the server answered with the end-off scene (the driver is taken off line).
 */
final class EndOffSceneHandler {

    private EndOffSceneHandler() {
    }

    static void handle(BroadOrderPullResponse response) {
        BusinessLogger.getInstance().logInfo("BroadOrderPuller", "end off scene: " + response.mEndOffScene
                + ", errmsg: " + response.errmsg);
    }
}
