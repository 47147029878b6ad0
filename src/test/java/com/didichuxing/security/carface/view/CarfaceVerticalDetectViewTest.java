package com.didichuxing.security.carface.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.business.base.DetectModel;
import com.didi.safety.onesdk.business.detect.DetectParams;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.core.OneSdk;
import com.didichuxing.security.carface.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CarfaceVerticalDetectViewTest {

    @After
    public void tearDown() {
        OneSdk.setParam(null);
        OneSdk.setPendingCallback(null);
    }

    @Test
    public void pageStartsTakesTheFallbackPictureAndQuitEndsAsUserCancel() {
        OneSdk.init(RuntimeEnvironment.getApplication());
        OneSdk.setParam(new OneSdkParam());
        final AtomicReference<CollectResult> result = new AtomicReference<>();
        OneSdk.setPendingCallback(result::set);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetectModel model = new DetectModel();
        model.card = new GuideResponseResult.Card();
        model.card.cardImgDesc = "Car front";
        model.card.hintWriting = "Fit the car into the frame";
        model.card.viewColor = new GuideResponseResult.ViewColor();
        model.card.viewColor.themeColor = "#FF7E33";
        DetectPresenter presenter = new DetectPresenter(activity, null, new DetectParams(), model);
        CarfaceVerticalDetectView view = new CarfaceVerticalDetectView();

        view.init(activity, presenter);
        presenter.attachView(view);

        assertEquals("Car front", ((TextView) activity.findViewById(R.id.carface_detect_page_title)).getText().toString());
        assertEquals("Fit the car into the frame", ((TextView) activity.findViewById(R.id.carface_detect_tip)).getText().toString());

        // Detection did not succeed: the user opens the fallback and takes the picture with the shutter.
        view.showFallbackEntry();
        activity.findViewById(R.id.carface_fallback_text_area).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.carface_transport_shutter_icon).getVisibility());
        presenter.onPreviewFrame(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.carface_transport_shutter_icon).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.carface_upload_function_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.carface_detect_function_area).getVisibility());

        activity.findViewById(R.id.carface_upload_recapture_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.carface_detect_function_area).getVisibility());

        activity.findViewById(R.id.carface_detection_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(SdkResult.USER_CANCEL.code, result.get().code);
    }
}
