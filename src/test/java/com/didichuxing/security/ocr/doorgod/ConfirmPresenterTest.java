package com.didichuxing.security.ocr.doorgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.detect.DetectParams;
import com.didi.safety.onesdk.business.detect.ResultView;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.OcrModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ConfirmPresenterTest {

    @Test
    public void retakeResetsTheHintToTheFixedPromptAndASetActionTakesTheConfirm() {
        TextView hint = new TextView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        ConfirmPresenter presenter = attachedPresenter(hint, false);
        assertTrue(presenter.isReady());

        // Without the recognition model, a retake shows the fixed prompt rather than the card's text.
        presenter.onCancelClick();
        assertEquals("请确认使用该图片", hint.getText().toString());

        AtomicBoolean confirmed = new AtomicBoolean();
        presenter.setPositiveAction(() -> confirmed.set(true));
        presenter.onConfirmClick();
        assertTrue(confirmed.get());
    }

    @Test
    public void attachingTheResultViewShowsTheCardHint() {
        TextView hint = new TextView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        attachedPresenter(hint, true);
        assertEquals("Driving licence", hint.getText().toString());
    }

    /** A presenter of the driving licence's card, attached to a result view and bound to a page holding hint. */
    private static ConfirmPresenter attachedPresenter(TextView hint, boolean algoModelSwitch) {
        ResultView.config = new GuideResponseResult.Card();
        ResultView.config.cardImgDesc = "Driving licence";
        ResultView.config.algoModelSwitch = algoModelSwitch;
        OcrModel model = new OcrModel();
        model.card = ResultView.config;
        ConfirmPresenter presenter = new ConfirmPresenter(model, (FragmentActivity) hint.getContext(), null, new DetectParams());
        LinearLayout root = new LinearLayout(hint.getContext());
        hint.setId(R.id.onesdk_result_hint);
        root.addView(hint);

        presenter.attachView(new ResultView());
        presenter.bindView(root);
        return presenter;
    }
}
