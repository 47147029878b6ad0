package com.didi.sdk.business.core.msg.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.helper.MsgHelper;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerFacade;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerListener;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The message centre. The message box: the page that the app's loader gets from the server ("dMessageBox/index") shows
 * as cards of the app's card factory, the message centre wired by the app's delegate when the app starts.
 * A received voice message is handed to the app's player while the app is open.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MsgBoxActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** The app starts as a driver starts it (the launcher, then consent): its delegate wires the message centre. */
    private static void startTheApp() {
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(com.peltelin.driver.R.id.privacy_agree)
                .performClick();
    }

    @Test
    public void loadedMessagesShowAsCards() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/dMessageBox/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"mTabDatas\":[{}],\"mList\":["
                            + "{\"mMsgId\":\"m1\",\"mTitle\":\"Bonus week\",\"mText\":\"Ten trips pay double\"},"
                            + "{\"mMsgId\":\"m2\",\"mTitle\":\"Listen\",\"mShowType\":2,\"mVoiceUrl\":\"/v.mp3\"}]}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        startTheApp();

        MsgBoxActivity activity = Robolectric.buildActivity(MsgBoxActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.msg_list_pager_recycler);
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("no cards: " + list.getChildCount(), list.getChildCount() >= 2);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_titlebar_title);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("Bonus week", title.getText().toString());
        assertEquals("Ten trips pay double", content.getText().toString());
        assertTrue(list.getChildAt(1).findViewById(R.id.speaker) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.msg_empty_tv).getVisibility());
    }

    @Test
    public void receivedVoiceMessageIsPlayed() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith("/v9.mp3") ? new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3}))
                        : new MockResponse().setBody("{\"errno\":0}");
            }
        });
        startTheApp();
        List<String> played = new CopyOnWriteArrayList<>();
        AudioPlayerFacade.getInstance().register(new AudioPlayerListener() {
            @Override
            public void onDownloadFail() {
                played.add("download failed");
            }

            @Override
            public void onStart(int msgId) {
            }

            @Override
            public void onComplete(int msgId) {
                played.add("complete " + msgId);
            }

            @Override
            public void onInterrupt(int msgId) {
            }

            @Override
            public void onError(int msgId) {
                played.add("error");
            }
        });
        // An open screen lets the message centre's voice gate pass while the driver is offline.
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        // Earlier tests' apps leave their started activities counted; none of this app's is in front.
        java.lang.reflect.Field started = com.didi.sdk.business.api.AppStateService.class.getDeclaredField("startedActivities");
        started.setAccessible(true);
        started.setInt(com.didi.sdk.business.api.AppStateService.getInstance(), 0);

        HomeMsg msg = new HomeMsg();
        msg.mMsgId = "m9";
        msg.mNeedShow = 1;
        msg.mVoiceUrl = local.server.url("/v9.mp3").toString();
        MsgHelper.handleHomeMsgReceived(msg);
        for (int i = 0; i < 300 && played.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        // The app's message centre hands the voice to the app's player, which downloads and plays it.
        assertEquals(1, played.size());
        assertTrue(played.get(0), played.get(0).startsWith("complete "));
    }
}
