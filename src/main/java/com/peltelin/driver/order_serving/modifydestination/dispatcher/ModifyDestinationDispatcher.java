package com.peltelin.driver.order_serving.modifydestination.dispatcher;

import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;

/**
 * Hands a destination-change message of one type on to the serving screen: type 54 is the answer to
 * a passenger's change, which goes out as the result of the change.
 */
public final class ModifyDestinationDispatcher {

    private static final int TYPE_REPLY = 54;

    private static final ModifyDestinationDispatcher REPLY = new ModifyDestinationDispatcher();

    private ModifyDestinationDispatcher() {
    }

    /** The dispatcher of the type, or null for a type nothing handles. */
    public static ModifyDestinationDispatcher forType(int type) {
        return type == TYPE_REPLY ? REPLY : null;
    }

    public void onReplyResponse(ModifyDestinationReplyResponse response) {
        ModifyDestinationHelper.sendResultModel(ModifyDestinationResultModel.fromReplyResponse(response));
    }
}
