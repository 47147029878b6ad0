package com.sdk.poibase.model.city;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCitiesRequest implements Serializable {
}
