package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.main.MainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/** Home messages pushed over the long connection (DMC 90000) show as rows of the home page, and again after a restart. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h2000dp")
public class HomeMessagesTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void pushedMessagesShowAndStayAfterARestart() throws Exception {
        local.server.setDispatcher(HomeStart.menu("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1}}}"));
        HomeStart.signIn();
        MainActivity home = HomeStart.openHome();
        push("m1", "Road closed");
        push("m2", "Airport queue");

        HomeStart.await(() -> titles(home).size() == 2);
        assertEquals(2, titles(home).size());
        assertEquals(true, titles(home).containsAll(java.util.Arrays.asList("Road closed", "Airport queue")));

        home.finish();
        MainActivity again = HomeStart.openHome();
        HomeStart.await(() -> titles(again).size() == 2);
        assertEquals(true, titles(again).containsAll(java.util.Arrays.asList("Road closed", "Airport queue")));
    }

    @Test
    public void aPushedDisappearMessageRemovesTheCardItNames() throws Exception {
        local.server.setDispatcher(HomeStart.menu("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1}}}"));
        HomeStart.signIn();
        // The server's toggles turn the new message centre on.
        java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "apollo_toggles.json").toPath(),
                "{\"hhdriver_swich_msgcenter_new\": {\"allow\": true}}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        MainActivity home = HomeStart.openHome();
        push("m1", "Road closed");
        push("m2", "Airport queue");
        HomeStart.await(() -> titles(home).size() == 2);

        push(message("m3", "Road open").put("mDisappearStrategy", new JSONObject().put("mDisappearMsgId", "m1").put("mDisappearType", 1)));
        HomeStart.await(() -> titles(home).equals(java.util.Collections.singletonList("Airport queue")));
        assertEquals(java.util.Collections.singletonList("Airport queue"), titles(home));
    }

    @Test
    public void aPushedMessagesTagShowsAsItsCardsLabel() throws Exception {
        local.server.setDispatcher(HomeStart.menu("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1}}}"));
        HomeStart.signIn();
        MainActivity home = HomeStart.openHome();
        push(message("m1", "Road closed").put("mTag", new JSONObject().put("mText", "New")));

        HomeStart.await(() -> titles(home).size() == 1);
        assertEquals(java.util.Collections.singletonList("New"), texts(home, R.id.msg_card_label_view));
    }

    private static void push(String id, String title) throws Exception {
        push(message(id, title));
    }

    private static JSONObject message(String id, String title) throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        return new JSONObject().put("mMsgId", id).put("mMsgType", 1).put("mMsgSubType", id.equals("m1") ? 1 : 2).put("mTitle", title)
                .put("mText", "Details").put("mPushTimeInSeconds", now).put("mDisappearTime", now + 3600);
    }

    private static void push(JSONObject message) {
        String body = message.toString();
        byte[] req = new UnifyReq.Builder().id(90000).msg_body(body).build().toByteArray();
        byte[] msg = new PushMsg.Builder().type(PushMessageType.kPushMessageTypeUnifyReq.getValue())
                .payload(ByteString.of(req)).build().toByteArray();
        PushClient.getClient().onMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), msg, new byte[]{1});
    }

    /** The titles of the message rows that the home list shows. */
    private static List<String> titles(MainActivity home) {
        return texts(home, R.id.multi_line_title_view);
    }

    /** The texts that the home list's rows show in their shown views of the id. */
    private static List<String> texts(MainActivity home, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(home.findViewById(com.peltelin.driver.R.id.home_page));
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            if (text instanceof TextView && text.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
