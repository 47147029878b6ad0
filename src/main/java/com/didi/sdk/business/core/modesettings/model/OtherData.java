/*
 * Holds three Gson-mapped, serializable fields from the JSON keys receive_level_type,
 * receive_level and auto_grab_flag, as public ints and a string.
 */
package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherData implements Serializable {

    @SerializedName("receive_level_type")
    public int receiveLevelType;

    @SerializedName("receive_level")
    public String receiveLevel;

    @SerializedName("auto_grab_flag")
    public int autoGrabFlag;
}
