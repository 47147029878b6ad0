package com.didi.safety.onesdk.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.RecordConfig;
import com.didi.safety.onesdk.business.base.DetectModel;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectParams;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.capture.RecordOptions;
import com.didi.safety.onesdk.controller.RecordController;
import com.didi.safety.onesdk.core.OneSdk;
import com.didichuxing.security.ocr.OcrModel;
import com.didichuxing.security.ocr.doorgod.ConfirmPresenter;
import com.didichuxing.security.carface.view.CarfaceVerticalDetectView;
import com.didichuxing.security.ocr.shannon.ShannonVerticalDetectView;

/**
 * The capture pages' host: shows the detect page that the intent's "page" names (the document
 * capture page unless it is {@link #PAGE_CARFACE}) over the camera, and is told when the capture
 * requirements page opens over it and closes. The camera's frames (RecordController over the GL
 * recorder) go to the page's presenter, whose shutter takes the last one for confirm and upload
 * (ConfirmPresenter on the document page). The session's result goes out through OneSdk.
 */
public class HostActivity extends FragmentActivity {
    public static final String EXTRA_PAGE = "page";
    public static final String PAGE_CARFACE = "carface";

    private BaseDetectView page;
    private RecordController recorder;
    private DetectPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneSdk.init(this);
        boolean carface = PAGE_CARFACE.equals(getIntent().getStringExtra(EXTRA_PAGE));
        page = carface ? new CarfaceVerticalDetectView() : new ShannonVerticalDetectView();
        // The card to capture: the first of the step's "cards", in the page's default colours.
        DetectModel model = carface ? new DetectModel() : new OcrModel();
        model.card = new GuideResponseResult.Card();
        String[] cards = getIntent().getStringArrayExtra("cards"); // a list of cards, or one card as a string
        model.card.cardName = cards != null && cards.length > 0 ? cards[0] : getIntent().getStringExtra("cards");
        model.card.viewColor = new GuideResponseResult.ViewColor();
        model.token = getIntent().getStringExtra("token");
        presenter = carface ? new DetectPresenter(this, null, new DetectParams(), model)
                : new ConfirmPresenter((OcrModel) model, this, null, new DetectParams());
        page.init(this, presenter);
        presenter.attachView(page);
        RecordConfig config = new RecordConfig();
        config.setUseGlRecorder(true);
        config.setDetectEnabled(true);
        recorder = new RecordController(config, this, page.getSurfaceView(), new RecordOptions());
        recorder.setDetectListener((data, result) -> runOnUiThread(
                () -> presenter.onPreviewFrame(BitmapFactory.decodeByteArray(data, 0, data.length))));
        recorder.enableRunning();
        try {
            recorder.start();
        } catch (Throwable e) {
            presenter.enterFallbackMode();
        }
    }

    /** Back closes the capture requirements page first; on the camera it ends the step as the quit button does. */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            presenter.onQuitClick();
        }
    }

    @Override
    protected void onDestroy() {
        recorder.releaseAll();
        super.onDestroy();
    }

    public void onFragmentShown() {
        page.setFragmentContainerVisible(true);
    }

    public void onFragmentHidden() {
        page.setFragmentContainerVisible(false);
    }
}
