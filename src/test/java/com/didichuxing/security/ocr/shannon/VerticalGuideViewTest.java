package com.didichuxing.security.ocr.shannon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.business.guide.GuidePresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.core.OneSdk;
import com.didichuxing.security.ocr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VerticalGuideViewTest {

    @After
    public void tearDown() {
        OneSdk.setParam(null);
        OneSdk.setPendingCallback(null);
    }

    @Test
    public void showsTheCardAndClosingEndsTheSessionAsUserCancel() {
        OneSdk.init(RuntimeEnvironment.getApplication());
        OneSdk.setParam(new OneSdkParam());
        final AtomicReference<CollectResult> result = new AtomicReference<>();
        OneSdk.setPendingCallback(result::set);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuideResponseResult.Card card = new GuideResponseResult.Card();
        card.cardImgDesc = "Driving licence";
        card.hintWriting = "Front side\\nNo glare";
        card.albumUploadSwitch = true;

        new GuidePresenter().attach(activity, new VerticalGuideView(), card, 0, () -> { });

        assertEquals("Driving licence", ((TextView) activity.findViewById(R.id.shannon_detect_page_title)).getText().toString());
        assertEquals("Front side\nNo glare", ((TextView) activity.findViewById(R.id.shannon_guide_info_content)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.album_buttom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.start_capture).getVisibility());

        activity.findViewById(R.id.shannon_guide_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(SdkResult.USER_CANCEL.code, result.get().code);
    }
}
