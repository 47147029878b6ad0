/*
 * Stand-in for the eID card reader SDK's reader: the started reader, released when done. Reading a
 * card needs the cloud reading service, which is not here: a read tells the callback the card was
 * touched, then answers ERROR_NO_SERVICE.
 */
package com.veltefen.idocr.sdk;

import android.nfc.Tag;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.callback.ReadCardCallback;

public class VeltefenReader {
    public static final int ERROR_NO_SERVICE = -93001;
    public static final int ERROR_RELEASED = -93002;

    final VeltefenInitParams params;
    private boolean released;

    VeltefenReader(VeltefenInitParams params) {
        this.params = params;
    }

    /** Releases the reader. */
    public void release() {
        released = true;
    }

    /** Reads the ID card on tag; the answer comes through callback. */
    public void readCard(Tag tag, ReadCardCallback callback) {
        if (released) {
            callback.onError(ERROR_RELEASED, "reader released");
            return;
        }
        callback.onCardTouched();
        callback.onError(ERROR_NO_SERVICE, "no card reading service");
    }
}
