package com.didi.sdk.business.core.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The top-speed order that an intent hands to the broad-order flow: its id, push token and product category. */
public class TopSpeedInfo implements Parcelable {

    public final String oid;
    public final String pushToken;
    public final int productCategory;

    public TopSpeedInfo(String oid, String pushToken, int productCategory) {
        this.oid = oid;
        this.pushToken = pushToken;
        this.productCategory = productCategory;
    }

    protected TopSpeedInfo(Parcel in) {
        oid = in.readString();
        pushToken = in.readString();
        productCategory = in.readInt();
    }

    public String getOrderId() {
        return oid;
    }

    public String getOrderToken() {
        return pushToken;
    }

    public int getProductCategory() {
        return productCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(pushToken);
        dest.writeInt(productCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopSpeedInfo> CREATOR = new Creator<TopSpeedInfo>() {
        @Override
        public TopSpeedInfo createFromParcel(Parcel in) {
            return new TopSpeedInfo(in);
        }

        @Override
        public TopSpeedInfo[] newArray(int size) {
            return new TopSpeedInfo[size];
        }
    };
}
