package com.didichuxing.security.ocr.eid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.business.base.DetectModel;
import com.didi.safety.onesdk.business.detect.DetectContext;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.core.OneSdk;
import com.didichuxing.security.ocr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EidDetectPresenterTest {

    @After
    public void tearDown() {
        OneSdk.setPendingCallback(null);
    }

    @Test
    public void readingWithNfcOffOffersTheNfcSettingsAndHandsTheChoiceOn() {
        OneSdk.init(RuntimeEnvironment.getApplication());
        OneSdk.setPendingCallback(r -> { });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetectModel model = new DetectModel();
        model.card = new GuideResponseResult.Card();
        model.card.cardImgDesc = "ID card";
        model.card.viewColor = new GuideResponseResult.ViewColor();
        model.card.viewColor.themeColor = "#FF7E33";
        model.card.backupCard = Collections.singletonList(new GuideResponseResult.Card());
        EidDetectPresenter presenter = new EidDetectPresenter(activity, model, new DetectContext());
        final AtomicReference<SdkResult> result = new AtomicReference<>();
        presenter.setCallback(new EidDetectCallback() {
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
        EidDetectView view = new EidDetectView();
        view.init(activity, presenter);
        presenter.attachView(view);
        assertEquals("ID card", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Reading starts, but this phone has no NFC: the open-NFC guide offers the settings.
        presenter.setEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SdkResult.OPEN_NFC_SETTINGS, result.get());
    }
}
