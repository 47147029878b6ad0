package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Display extras of a place: tags, distance and the bubbles and cards the map pages show.
 */
public class RpcPoiExtendInfo implements Serializable {

    @SerializedName("distance")
    public String distance;

    @SerializedName("business_district")
    public String business_district;

    @SerializedName("business_district_attribute")
    public RpcPoiBaseInfoTag business_district_attribute;

    @SerializedName("rec_tag")
    public RpcPoiBaseInfoTag recTag;

    @SerializedName("tag_list")
    public ArrayList<RpcPoiBaseInfoTag> tagList;

    @SerializedName("transit_list")
    public ArrayList<RpcPoiBaseInfoTag> transitList;

    @SerializedName("displayname_attribute")
    public List<AddressAttribute> displayname_attribute;

    @SerializedName("address_attribute")
    public List<AddressAttribute> address_attribute;

    @SerializedName("pre_logo_url")
    public String pre_logo_url;

    @SerializedName("poi_left_icon")
    public String poi_left_icon;

    @SerializedName("point_op_type")
    public String pointOpType;

    /** 1 lets a chosen place open the drop-off confirm page. */
    @SerializedName("enable_enter_confirm_dropoff_page")
    public int enableEnterConfirmDropOffPage;

    @SerializedName("drop_off_right_side_desc")
    public String drop_Off_right_side_desc;

    @SerializedName("start_bubble_info")
    public StartBubbleInfo startBubbleInfo;

    @SerializedName("start_bottom_card_info")
    public StartBottomCardInfo startBottonCardInfo;

    @SerializedName("start_confirm_button_info")
    public ContentAndColor startConfirmButtonInfo;

    @SerializedName("dropoff_bubble_info")
    public StartBubbleInfo dropOffBubbleInfo;

    @SerializedName("dropoff_card_info")
    public StartBottomCardInfo dropOffCardInfo;

    @SerializedName("select_marker_icon")
    public String selectMarkerIcon;

    @SerializedName("non_select_marker_icon")
    public String nonSelectMarkerIcon;
}
