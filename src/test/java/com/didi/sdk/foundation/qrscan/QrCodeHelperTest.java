package com.didi.sdk.foundation.qrscan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.qrscan.zxing.h5.QrCodeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QrCodeHelperTest {

    @Test
    public void aFragmentOpensTheScanScreenForItsResultWithThePrompt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "scan").commitNow();

        QrCodeHelper.startNormalQrActivity(fragment);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("scan_type", 0));
        assertEquals(activity.getString(R.string.driver_sdk_scan_qr_code), intent.getStringExtra("scan_msg"));
        // The fragment's request code is carried in the low 16 bits of the activity's one.
        assertEquals(QrCodeHelper.REQUEST_CODE_SCAN_QR, started.requestCode & 0xffff);
    }
}
