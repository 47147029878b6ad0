package com.sdk.poibase.model.endInfor;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/**
 * Parking near a destination: the lines to draw (base64 data), the shifted end point and its icon.
 */
public class DestationParkInfor implements Serializable {

    @SerializedName("park_line_list")
    public String parkLineList;

    @SerializedName("shifted_endpoi")
    public RpcPoi shiftedEndpoi;

    @SerializedName("icon_text")
    public String iconText;

    @SerializedName("icon_url")
    public String iconUrl;

    /** Zoom level above which the icon shows; 0 when unset. */
    @SerializedName("icon_min_level")
    public int iconMinLevel;
}
