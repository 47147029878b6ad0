package com.didi.safety.onesdk.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.base.DetectModel;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectParams;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.core.OneSdk;
import com.didichuxing.security.carface.view.CarfaceVerticalDetectView;
import com.didichuxing.security.ocr.shannon.ShannonVerticalDetectView;

/**
 * The capture pages' host: shows the detect page that the intent's "page" names (the document
 * capture page unless it is {@link #PAGE_CARFACE}) over the camera, and is told when the capture
 * requirements page opens over it and closes. The session's result goes out through OneSdk.
 */
public class HostActivity extends FragmentActivity {
    public static final String EXTRA_PAGE = "page";
    public static final String PAGE_CARFACE = "carface";

    private BaseDetectView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneSdk.init(this);
        page = PAGE_CARFACE.equals(getIntent().getStringExtra(EXTRA_PAGE))
                ? new CarfaceVerticalDetectView() : new ShannonVerticalDetectView();
        // The card to capture: its name from the step's "cards", in the page's default colours.
        DetectModel model = new DetectModel();
        model.card = new GuideResponseResult.Card();
        model.card.cardName = getIntent().getStringExtra("cards");
        model.card.viewColor = new GuideResponseResult.ViewColor();
        model.token = getIntent().getStringExtra("token");
        DetectPresenter presenter = new DetectPresenter(this, null, new DetectParams(), model);
        page.init(this, presenter);
        presenter.attachView(page);
    }

    public void onFragmentShown() {
        page.setFragmentContainerVisible(true);
    }

    public void onFragmentHidden() {
        page.setFragmentContainerVisible(false);
    }
}
