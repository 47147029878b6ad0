/*
 * Launches CaptureActivity from a fragment to scan a QR code, passing a scan type and prompt text,
 * and asks for the result under REQUEST_CODE_SCAN_QR.
 */
package com.didi.sdk.foundation.qrscan.zxing.h5

import android.content.Intent
import androidx.fragment.app.Fragment
import com.didi.sdk.foundation.qrscan.CaptureActivity
import com.didi.sdk.foundation.qrscan.R

object QrCodeHelper {

    const val REQUEST_CODE_SCAN_QR = 0x82
    const val REQ_TAKE_QRCODE = 0x83

    @JvmStatic
    fun startNormalQrActivity(fragment: Fragment?) {
        // Returns without starting the scan if the fragment is null or not attached to an
        // activity.
        val f = fragment ?: return
        val activity = f.activity ?: return
        val intent = Intent()
        intent.setClass(activity, CaptureActivity::class.java)
        intent.putExtra("scan_type", 1)
        intent.putExtra("scan_msg", activity.getString(R.string.driver_sdk_scan_qr_code))
        f.startActivityForResult(intent, REQUEST_CODE_SCAN_QR)
    }
}
