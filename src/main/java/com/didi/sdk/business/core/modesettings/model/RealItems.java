package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The dispatch-order block of the listening mode: the destination the driver takes orders towards.
 */
public class RealItems implements Serializable {

    @SerializedName("dest")
    public RealDest dest;

    public static class RealDest implements Serializable {
        /** What is spoken once the mode is saved. */
        @SerializedName("tts")
        public String tts;

        @SerializedName("dest_set_box_data")
        public DestSetBoxData destSetBoxData;
    }

    public static class DestSetBoxData implements Serializable {
        @SerializedName("addr_info")
        public AddrInfo addrInfo;
    }

    public static class AddrInfo implements Serializable {
        @SerializedName("value")
        public String value;
    }
}
