/*
 * Parses a payment push into a HomeMsg and, as a side effect of parsing, broadcasts an
 * ACTION_GET_PAYMENT local intent with the order id, pay status and status text. A static
 * last-paid order id suppresses a repeat broadcast for the same order. That id is updated only for
 * orders OrderServingManager returns.
 */
package com.peltelin.driver.msg_new.model;

import android.content.Intent;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.util.StringUtils;

public class NewVersionPaidHomeMsg extends HomeMsg {
    @SerializedName("pay_status")
    public int mPayStatus = 1;

    @SerializedName("pay_status_txt")
    public String mPayStatusText;

    /**
     * Shared by all parsed messages and kept for the lifetime of the process.
     */
    private static String lastPaidOid = "";

    public static NewVersionPaidHomeMsg fromJson(String json) throws JsonSyntaxException {
        NewVersionPaidHomeMsg msg = new Gson().fromJson(json, NewVersionPaidHomeMsg.class);


        if (msg != null) {
            // The uid comes from the current session, not from the JSON.
            msg.mUid = UserSession.getInstance().getUid();
            String oid = msg.mOid;
            BusinessLogger.getInstance().info("kPushMessageTypeDriverMsgPayReq_VALUE oid: " + oid);

            // 跳过上次已处理过的订单
            if (StringUtils.isEmpty(oid) || !oid.equalsIgnoreCase(lastPaidOid)) {
                // Reached when the oid is empty or differs, ignoring case, from lastPaidOid. For
                // example, with lastPaidOid "A1", a push for "a1" is skipped, while an empty oid
                // is broadcast every time.
                Intent intent = new Intent("ACTION_GET_PAYMENT");
                intent.putExtra("params_oid", oid);

                intent.putExtra("params_pay_status", msg.mPayStatus);

                String payStatusText = msg.mPayStatusText;
                // A missing status text falls back to the hh_main_trip_end_order_pay string.
                if (StringUtils.isEmpty(payStatusText)) {
                    payStatusText = StringUtils.getString(AppContextProvider.getContext(), R.string.hh_main_trip_end_order_pay);
                }
                intent.putExtra("params_pay_type_txt", payStatusText);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                        .sendBroadcast(intent);

                // 只记录和自己有关系的订单
                if (OrderServingManager.getOrderById(oid) != null) {
                    // Orders that OrderServingManager does not return leave lastPaidOid unchanged,
                    // so a repeated push for them is broadcast again.
                    lastPaidOid = oid;
                }
            }
        }

        return msg;
    }
}
