package com.didichuxing.security.eid.util;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * NFC 工具类。
 */
public class NfcUtils {
    /**
     * 是否支持 NFC 功能
     *
     * @param context 上下文
     * @return 是否支持 NFC
     */
    public static boolean isNfcSupported(Context context) {
        // A null default adapter means the device has no NFC hardware.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null;
    }

    /**
     * NFC 是否已经开启
     *
     * @param context 上下文
     * @return 是否开启 NFC
     */
    public static boolean isNfcEnabled(Context context) {
        // Support alone is not enough; NFC may be present but switched off.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
