package com.didi.sdk.business.core.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The top-speed order that an intent hands to the broad-order flow: its id and push token. */
public class TopSpeedInfo implements Parcelable {

    public final String oid;
    public final String pushToken;

    public TopSpeedInfo(String oid, String pushToken) {
        this.oid = oid;
        this.pushToken = pushToken;
    }

    protected TopSpeedInfo(Parcel in) {
        oid = in.readString();
        pushToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(pushToken);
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
