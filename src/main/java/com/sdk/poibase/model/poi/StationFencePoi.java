package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/**
 * A pickup point inside a station's fence.
 */
public class StationFencePoi implements Serializable {

    @SerializedName("poi")
    public RpcPoi poi;
}
