/*
 * Describes the outcome of a destination change for the receiver's result hook. parseJson builds
 * it from a JSON string, and fromReplyResponse builds it from a reply push. Both paths end in
 * withDefaultShowTime, so a missing or non-positive show time becomes 10 seconds.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModifyDestinationResultModel extends ModifyDestinationBaseModel implements Serializable {

    private static final int DEFAULT_SHOW_TIME_SECONDS = 10;

    /**
     * It has no serialized name. Gson builds the object through the implicit no-arg constructor,
     * so true survives when the JSON has no isAccept key; fromReplyResponse sets it from
     * update_status instead.
     */
    public boolean isAccept = true;

    @SerializedName("to_lat")
    public double toLat;

    @SerializedName("to_lng")
    public double toLng;

    @SerializedName("to_poi_id")
    public String toPoiId;

    @SerializedName("to_name")
    public String toName;

    @SerializedName("tips")
    public String showTips;

    @SerializedName("to_address")
    public String toAddress;

    @SerializedName("toast")
    public String toast;

    public static ModifyDestinationResultModel parseJson(String jsonString) {
        Gson gson = new Gson();
        try {
            ModifyDestinationResultModel dataModel = gson.fromJson(jsonString, ModifyDestinationResultModel.class);
            // A null result from Gson is passed through rather than given defaults, and a parse
            // error of any kind also returns null.
            return dataModel == null ? null : dataModel.withDefaultShowTime();
        } catch (Exception e) {
            return null;
        }
    }

    public static ModifyDestinationResultModel fromReplyResponse(ModifyDestinationReplyResponse response) {
        ModifyDestinationResultModel dataModel = new ModifyDestinationResultModel();
        // With a null response or data block, the model keeps its defaults: null strings, zero
        // coordinates, isAccept true and, after the final call, a show time of 10.
        if (response != null && response.data != null) {
            dataModel.oid = response.data.oid;
            dataModel.toast = response.data.toast;
            dataModel.tts = response.data.tts;
            dataModel.showTitle = response.data.title;
            dataModel.showContent = response.data.content;
            dataModel.showTimeInSeconds = response.data.show_time;
            dataModel.toLat = response.data.to_lat;
            dataModel.toLng = response.data.to_lng;
            dataModel.toName = response.data.to_name;
            dataModel.toAddress = response.data.to_address;
            dataModel.toPoiId = response.data.toPoiId;
            // Any status other than 1, for example 2, gives false.
            dataModel.isAccept = response.data.update_status == 1;
        }
        return dataModel.withDefaultShowTime();
    }

    /**
     * Changes this object and returns it: a show time of 0 or -5 becomes 10, while 7 stays 7.
     */
    private ModifyDestinationResultModel withDefaultShowTime() {
        if (showTimeInSeconds <= 0) {
            showTimeInSeconds = DEFAULT_SHOW_TIME_SECONDS;
        }
        return this;
    }

}
