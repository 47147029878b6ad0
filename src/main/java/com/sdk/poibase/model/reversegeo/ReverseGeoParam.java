package com.sdk.poibase.model.reversegeo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReverseGeoParam implements Serializable {
}
