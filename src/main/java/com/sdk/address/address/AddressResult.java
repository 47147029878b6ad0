/*
 * Serializable record of the address a selection screen returns: the chosen RpcPoi, an optional
 * DepartureAddress, the flags isRec, isCollection and isInFence, and a jumpType string. It also
 * holds the extra-key names and type codes that the sender and the receiver must both use.
 */
package com.sdk.address.address;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/**
 * 地址返回结果
 */
public class AddressResult implements Serializable {

    /**
     * The allowed values for the type field; an instance starts as TYPE_DEFAULT unless it is set
     * to another code.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_REC = 2;
    public static final int TYPE_COLLECTION = 3;

    /**
     * Key strings under which a result and a departure address are put into and read back from
     * extras; both sides must use the same constants.
     */
    public static final String EXTRA_ADDRESS_RESULT = "ExtraAddressResult";
    public static final String EXTRA_DEPARTURE_ADDRESS = "ExtraDepartureAddress";

    public static final String LINE = "line";
    public static final String DETAIL = "detail";

    public static final int TIMEOUT_SECONDS = 60;

    public int type = TYPE_DEFAULT;
    public RpcPoi address;
    public DepartureAddress departureAddress;
    public boolean isRec;
    public boolean isCollection;
    public boolean isInFence;
    public String jumpType;

    @Override
    public String toString() {
        // Nested objects print through their own toString, a null field prints as "null", and
        // jumpType alone is wrapped in single quotes.
        return "AddressResult{" +
                "type=" + type +
                ", address=" + address +
                ", departureAddress=" + departureAddress +
                ", isRec=" + isRec +
                ", isCollection=" + isCollection +
                ", isInFence=" + isInFence +
                ", jumpType='" + jumpType + '\'' +
                '}';
    }
}
