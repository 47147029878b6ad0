package com.sdk.poibase.model.parkline;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

/**
 * Parking lines of a pickup place: the area (base64 data), the icon and where it stands.
 */
public class ParkLineInfo extends HttpResultBase {

    @SerializedName("park_area")
    public String parkArea;

    @SerializedName("search_id")
    public String searchId;

    @SerializedName("line_type")
    public String lineType;

    @SerializedName("icon_position")
    public RpcPoi iconPosition;

    @SerializedName("icon_min_level")
    public int iconMinLevel;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("icon_text")
    public String iconText;
}
