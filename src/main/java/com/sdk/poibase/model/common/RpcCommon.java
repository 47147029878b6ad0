package com.sdk.poibase.model.common;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * The user's saved places and whether they are backed up on the server.
 */
public class RpcCommon extends HttpResultBase {

    @SerializedName("common_address")
    public ArrayList<RpcCommonPoi> commonAddresses;

    /** 1 when the home/company backup is on. */
    @SerializedName("home_company_switch")
    public int homeCompanySwitch;
}
