/*
 * Stand-in for the eID card reader SDK's entry. There is no cloud reading service here: the
 * reader starts only on a device with NFC switched on, and otherwise answers failure with
 * ERROR_NO_NFC. The answer comes on the main thread.
 */
package com.veltefen.idocr.sdk;

import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.callback.InitCallback;

public final class VeltefenSdk {
    public static final int ERROR_NO_NFC = -1;

    private VeltefenSdk() {
    }

    /** Starts a reader with these settings. */
    public static VeltefenReader init(VeltefenInitParams params,
            final InitCallback callback) {
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(params.context);
        final boolean ready = nfc != null && nfc.isEnabled();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ready) {
                callback.onSuccess();
            } else {
                callback.onError(ERROR_NO_NFC);
            }
        });
        return new VeltefenReader(params);
    }
}
