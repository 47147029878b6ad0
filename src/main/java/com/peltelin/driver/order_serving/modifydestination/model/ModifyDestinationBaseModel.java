/*
 * Holds the fields that requests and results share, filled by Gson from the snake-case JSON keys
 * named in the annotations.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModifyDestinationBaseModel implements Serializable {

    @SerializedName("oid")
    public String oid;

    @SerializedName("title")
    public String showTitle;

    @SerializedName("content")
    public String showContent;

    /**
     * A value of zero or less is replaced by each subclass's default when the model is built
     * through its factory methods.
     */
    @SerializedName("show_time")
    public int showTimeInSeconds;

    @SerializedName("tts")
    public String tts;

}
