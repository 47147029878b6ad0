package com.didichuxing.security.eid.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import com.veltefen.idocr.sdk.VeltefenSdk;
import com.veltefen.idocr.sdk.callback.InitCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The eID reader: it starts only with NFC on, a failed start is tried again on the next call, and
 * once started a further call answers at once with the same reader until it is released.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EidSdkTest {
    private final List<String> answers = new ArrayList<>();
    private final InitCallback callback = new InitCallback() {
        @Override
        public void onSuccess() {
            answers.add("ready");
        }

        @Override
        public void onError(int errorCode) {
            answers.add("failed " + errorCode);
        }
    };

    @After
    public void release() {
        EidSdk.release();
    }

    @Test
    public void readerStartsWithNfcOnlyAndIsKeptOnceStarted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(app);
        shadowOf(nfc).setEnabled(false);

        EidSdk.init(app, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed " + VeltefenSdk.ERROR_NO_NFC, answers.get(0));

        shadowOf(nfc).setEnabled(true);
        EidSdk.init(app, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ready", answers.get(1));
        Object reader = EidSdk.sdk;

        EidSdk.init(app, callback);
        assertEquals("ready", answers.get(2));
        assertSame(reader, EidSdk.sdk);

        EidSdk.release();
        assertNull(EidSdk.sdk);
    }
}
