package com.didi.greatwall.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.didi.greatwall.frame.params.GreatWallParams;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.greatwall.frame.report.Reporter;
import com.didi.safety.onesdk.SdkResult;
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

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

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
    public void doorGodStepTakesThePictureOverTheCameraThenTheFaceStepRuns() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{}}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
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
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(com.didichuxing.security.ocr.R.id.shannon_detect_capture).performClick();
        page.findViewById(com.didichuxing.security.ocr.R.id.shannon_upload_confirm).performClick();
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();

        assertTrue(page.isFinishing());
        assertTrue(server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath().contains("dd_onesdk_upload_data"));
        // The face step ran after the picture passed, and the flow ended at its end node.
        assertEquals(1, results.size());
        assertEquals(0, results.get(0)[0]);
    }

    @Test
    public void backOnTheCapturePageEndsTheDoorGodFlowWithTheQuitCode() throws Exception {
        for (String card : new String[]{"ID", "DRIVING_LICENSE"}) {
            List<Object[]> results = run(new JSONObject().put("token", "t")
                    .put("keyDOORGOD", new JSONObject().put("keeperId", "k1").put("cardList", card))
                    .put("procedures", new JSONArray().put("DOORGOD_SDK_PROCEDURE").put("FACE_SDK_PROCEDURE")));
            android.content.Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            HostActivity page = Robolectric.buildActivity(HostActivity.class, capture).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(page.isFinishing());
            assertEquals(1, results.size());
            assertEquals(2, results.get(0)[0]);
            assertEquals(SdkResult.USER_CANCEL.code, ((JSONObject) results.get(0)[1]).getInt("code"));
        }
    }

    @Test
    public void aDoorGodFlowWithoutItsKeyEndsWithAFailureCode() throws Exception {
        List<Object[]> results = run(new JSONObject().put("token", "t")
                .put("procedures", new JSONArray().put("DOORGOD_SDK_PROCEDURE").put("FACE_SDK_PROCEDURE")));
        assertEquals(1, results.size());
        assertEquals(4, results.get(0)[0]);
    }
}
