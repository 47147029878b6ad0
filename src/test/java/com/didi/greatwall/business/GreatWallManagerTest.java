package com.didi.greatwall.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.greatwall.frame.params.GreatWallParams;
import com.didi.greatwall.frame.report.Reporter;
import com.didichuxing.carface.CarFaceSdk;
import com.didichuxing.carface.DiCarFaceResult;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.core.DiFaceResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
