/*
 * Running-order payload: an oid, a type code and the text sent under the JSON key playtxt.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

public class RunningOrderData {
    @SerializedName("playtxt")
    public String playTxt;
    @SerializedName("oid")
    public String oid;
    @SerializedName("type")
    public int type;
}
