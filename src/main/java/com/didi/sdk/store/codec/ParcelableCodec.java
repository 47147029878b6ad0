package com.didi.sdk.store.codec;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable as the bytes of the parcel it writes.
 */
public final class ParcelableCodec {

    private ParcelableCodec() {
    }

    public static byte[] toBytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
