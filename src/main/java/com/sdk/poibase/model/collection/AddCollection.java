package com.sdk.poibase.model.collection;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

/**
 * Answer to adding a favourite place.
 */
public class AddCollection extends HttpResultBase {

    @SerializedName("poi_id")
    public String poiId;
}
