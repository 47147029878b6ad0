package com.didi.greatwall.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.greatwall.frame.params.GreatWallParams;
import com.didi.greatwall.frame.report.Reporter;
import com.didi.safety.onesdk.ui.HostActivity;
import com.didichuxing.carface.CarFaceSdk;
import com.didichuxing.carface.DiCarFaceResult;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.core.DiFaceResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreatWallManagerTest {

    private List<Object[]> run(JSONObject params) {
        List<Object[]> results = new ArrayList<>();
        GreatWallManager.getInstance().init(RuntimeEnvironment.getApplication());
        GreatWallManager.getInstance().start(
                new GreatWallParams.Builder(RuntimeEnvironment.getApplication()).setParams(params).build(),
                (errno, obj) -> results.add(new Object[]{errno, obj}));
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void carFaceFlowFailsWithoutACapture() throws Exception {
        List<Object[]> results = run(new JSONObject().put("token", "t"));
        assertEquals(1, results.size());
        assertEquals(1, results.get(0)[0]);
        assertEquals(101, ((JSONObject) results.get(0)[1]).getInt("code"));
    }

    @Test
    public void eachPassingStepHandsOnToTheNextUntilTheEnd() throws Exception {
        CarFaceSdk.setNextResult(new DiCarFaceResult(0, "ok"));
        DiFace.setNextResult(DiFaceResult.ResultCode.SUCCESS);
        JSONObject params = new JSONObject().put("token", "t").put("sessionId", "s1")
                .put("procedures", new JSONArray().put("CARFACE_SDK_PROCEDURE").put("FACE_SDK_PROCEDURE"));
        List<Object[]> results = run(params);
        assertEquals(1, results.size());
        assertEquals(0, results.get(0)[0]);
        assertEquals("s1", ((JSONObject) results.get(0)[1]).getString("sessionId"));
        List<String> events = Reporter.getInstance().getEvents();
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("-2 "));
    }

    @Test
    public void doorGodStepOpensTheCapturePageAndQuittingEndsTheFlowBeforeTheFaceStep() throws Exception {
        DiFace.setNextResult(DiFaceResult.ResultCode.SUCCESS);
        JSONObject params = new JSONObject().put("token", "t")
                .put("keyDOORGOD", new JSONObject().put("keeperId", "k1").put("cardList", "ID"))
                .put("procedures", new JSONArray().put("DOORGOD_SDK_PROCEDURE").put("FACE_SDK_PROCEDURE"));
        List<Object[]> results = run(params);
        assertTrue(results.isEmpty());

        android.content.Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("k1", capture.getStringExtra("keeperId"));
        HostActivity page = Robolectric.buildActivity(HostActivity.class, capture).setup().get();
        page.findViewById(com.didichuxing.security.ocr.R.id.shannon_detection_quit).performClick();
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, results.size());
        assertEquals(2, results.get(0)[0]);
        assertEquals(100002, ((JSONObject) results.get(0)[1]).getInt("code"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDoorGodFlowWithoutItsKeyEndsWithAFailureCode() throws Exception {
        List<Object[]> results = run(new JSONObject().put("token", "t")
                .put("procedures", new JSONArray().put("DOORGOD_SDK_PROCEDURE").put("FACE_SDK_PROCEDURE")));
        assertEquals(1, results.size());
        assertEquals(4, results.get(0)[0]);
    }
}
