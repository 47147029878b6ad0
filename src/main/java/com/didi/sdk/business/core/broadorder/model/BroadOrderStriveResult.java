package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderConstants;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to grabbing an order (dStriveOrder, dQueryStriveStatus): the order, the outcome and
 * what to tell the driver.
 */
public class BroadOrderStriveResult extends BaseNetResponse implements Serializable {

    @SerializedName("oid")
    private String orderID;

    @SerializedName("result_code")
    private int code;

    /** 1 when the order goes straight to serving. */
    @SerializedName("strive_type")
    public int striveType;

    @SerializedName("tts")
    public String tts;

    @SerializedName("reason")
    public String reason;

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    /** The card to show when the grab failed. */
    @SerializedName("pk_failed_reason")
    public BroadOrderCardInfo pkFailedReason;

    private BroadOrder order;

    public BroadOrderStriveResult() {
    }

    public BroadOrderStriveResult(String orderID) {
        this.orderID = orderID;
    }

    /** The result in a response body, or null when the body is empty or not a result. */
    public static BroadOrderStriveResult parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, BroadOrderStriveResult.class);
        } catch (RuntimeException e) {
            BusinessLogger.getInstance().logError("BroadOrderStriveResult parse failed: " + e);
            return null;
        }
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /** WAIT while the server answers "still grabbing"; else the result code of the body. */
    public StriveOrderResultCode getStriveOrderResultCode() {
        if (errno == BroadOrderConstants.ErrorCode.codeRetryStrive) {
            return StriveOrderResultCode.WAIT;
        }
        return StriveOrderResultCode.fromCode(code);
    }

    public StriveOrderResultCode getResultCode() {
        return getStriveOrderResultCode();
    }

    /** Makes this the outcome of a cancelled order. */
    public void markCancelled() {
        code = StriveOrderResultCode.ORDER_CANCEL.code;
    }

    public BroadOrder getOrder() {
        return order;
    }

    public void setOrder(BroadOrder order) {
        this.order = order;
    }
}
