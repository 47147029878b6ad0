package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.ContentEvaluate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EvaluateDialogFragmentTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private boolean submitted;

    @Test
    public void aCommentedRatingIsSentAndClosesTheDialog() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"oid\":\"o3\"}}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentEvaluate bad = new ContentEvaluate();
        bad.stateEvaluate = 1;
        bad.isWriteEntranceAppear = 1;
        Bundle args = new Bundle();
        args.putInt("is_evaluated", 0);
        args.putString("order_id", "o3");
        args.putSerializable("data_evaluate", bad);
        EvaluateDialogFragment dialog = new EvaluateDialogFragment();
        dialog.setArguments(args);
        dialog.setSubmitCallback(() -> submitted = true);
        dialog.show(activity.getSupportFragmentManager(), "evaluate");
        shadowOf(Looper.getMainLooper()).idle();

        // A bad rating needs a tag or a comment before it can be sent.
        assertTrue(!dialog.getView().findViewById(R.id.tv_submit).isEnabled());
        ((EditText) dialog.getView().findViewById(R.id.view_input)).setText("late");
        dialog.getView().findViewById(R.id.tv_submit).performClick();

        RecordedRequest request = local.server.takeRequest(5, TimeUnit.SECONDS);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("dPostFeedbackSatisfaction") && sent.contains("oid=o3")
                && sent.contains("state_evaluate=1") && sent.contains("comment=late"));
        long end = System.currentTimeMillis() + 5000;
        while (!submitted && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(submitted);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("evaluate"));
    }
}
