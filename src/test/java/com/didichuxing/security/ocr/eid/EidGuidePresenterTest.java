package com.didichuxing.security.ocr.eid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.business.base.DetectConfig;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.core.OneSdk;
import com.didichuxing.security.ocr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EidGuidePresenterTest {

    @Test
    public void withNfcOffTheGuideOffersTheBackupCardAndHandsTheChoiceOn() {
        OneSdk.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetectConfig config = new DetectConfig();
        config.card = new GuideResponseResult.Card();
        config.card.cardImgDesc = "ID card";
        config.card.viewColor = new GuideResponseResult.ViewColor();
        config.card.viewColor.themeColor = "#FF7E33";
        config.card.backupCard = Collections.singletonList(new GuideResponseResult.Card());
        EidGuidePresenter presenter = new EidGuidePresenter(activity, config);
        final AtomicReference<SdkResult> result = new AtomicReference<>();
        presenter.setListener(new EidDetectCallback() {
            @Override
            public void setTitle(String title) {
            }

            @Override
            public void onDetectResult(SdkResult r) {
                result.set(r);
            }

            @Override
            public void onReadSuccess(String reqId) {
            }
        });

        // The guide page opens with NFC off (no adapter here): the open-NFC guide shows.
        presenter.attach(activity, new EidGuideView(), config.card, 0, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // Tapping read with NFC still off shows the guide again, now with the way to the backup card.
        activity.findViewById(R.id.tv_read_idcard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SdkResult.NFC_DISABLED_BACKUP, result.get());
    }
}
