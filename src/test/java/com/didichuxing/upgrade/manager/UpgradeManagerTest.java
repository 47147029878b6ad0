package com.didichuxing.upgrade.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.didichuxing.download.core.task.ApkStorage;
import com.didichuxing.upgrade.common.UpgradePrefs;
import com.didichuxing.upgrade.model.UpdateResponse;
import com.didichuxing.upgrade.util.AppUtils;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.app.third.upgrade.UpgradeInitHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** A manual check: the server's answer gives the dialog; confirming downloads the APK and offers its install. */
    @Test
    public void manualCheckShowsDialogThenDownloadsVerifiedApk() throws Exception {
        final byte[] apk = "not really an apk, only its bytes".getBytes("UTF-8");
        final String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/upgrade/config")) {
                    return new MockResponse().setBody("{\"productId\":7,\"interval\":0}");
                }
                if (path.startsWith("/upgrade/check")) {
                    return new MockResponse().setBody("{\"needUpdate\":true,\"isForce\":true,\"updateType\":1,"
                            + "\"taskId\":3,\"versionId\":9,\"versionName\":\"2.0\",\"title\":\"New version\","
                            + "\"content\":\"Faster\",\"md5\":\"" + md5 + "\",\"downloadUrl\":\""
                            + local.server.url("/app.apk") + "\"}");
                }
                return new MockResponse().setBody(new Buffer().write(apk));
            }
        });
        UpgradeInitHelper.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A check that an app started by an earlier test left in flight must not hold this one.
        UpgradeManager.getInstance().reset();

        UpgradeManager.getInstance().checkUpdate(activity, true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New version", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> ApkStorage.getInstance().getApk(md5) != null && shadowOf(nm).getAllNotifications().size() == 1
                && shadowOf(nm).getAllNotifications().get(0).contentIntent != null);

        File file = ApkStorage.getInstance().getVerifiedApk(md5);
        assertNotNull(file);
        assertEquals(apk.length, file.length());
        // a forced update keeps the dialog, whose button now installs
        assertTrue(dialog.isShowing());
        assertEquals("Install", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    /** An automatic check in a new process: a grey (type 2) update already shown for this version shows no dialog again. */
    @Test
    public void automaticCheckDoesNotShowGreyUpdateAgainForTheSameVersion() throws Exception {
        final boolean[] checked = {false};
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/upgrade/config")) {
                    return new MockResponse().setBody("{\"productId\":7,\"interval\":0}");
                }
                checked[0] = true;
                return new MockResponse().setBody("{\"needUpdate\":true,\"isForce\":false,\"updateType\":2,"
                        + "\"taskId\":3,\"versionId\":9,\"versionName\":\"2.0\",\"title\":\"New version\","
                        + "\"content\":\"Faster\",\"md5\":\"0123\",\"downloadUrl\":\""
                        + local.server.url("/app.apk") + "\"}");
            }
        });
        UpgradeInitHelper.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeManager.getInstance().reset();
        UpgradePrefs prefs = UpgradePrefs.getInstance(activity);
        prefs.put("key_update_interval", 0L);
        prefs.put("key_last_version", AppUtils.getVersionName());

        UpgradeManager.getInstance().initDelayed(activity, 0);
        Field requesting = UpgradeManager.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        waitFor(() -> {
            try {
                return checked[0] && !requesting.getBoolean(UpgradeManager.getInstance());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A download whose md5 differs from the answer's is refused: no APK is kept. */
    @Test
    public void downloadWithWrongMd5IsNotInstalled() throws Exception {
        local.server.enqueue(new MockResponse().setBody("tampered bytes"));
        UpdateResponse response = new UpdateResponse();
        response.downloadUrl = local.server.url("/app.apk").toString();
        response.md5 = "00000000000000000000000000000000";
        final int[] patchError = {0};
        final File[] installed = {null};
        UpgradeManager.getInstance().startDownload(RuntimeEnvironment.getApplication(), response, new DownloadCallback() {
            public void onRequestSuccess(boolean forceUpdate, UpdateResponse entity) { }
            public void onRequestFailed(int errorCode) { }
            public void onDownloadStart() { }
            public void onDownloadProgress(int progress) { }
            public void onDownloadSuccess() { }
            public void onDownloadFailed(int errorCode, String errorReason) { }
            public void onPatchStart() { }
            public void onPatchFailed(int errorCode) { patchError[0] = errorCode; }
            public void onPatchSuccess(File file) { installed[0] = file; }
        });
        waitFor(() -> patchError[0] != 0);
        assertEquals(6, patchError[0]);
        assertNull(installed[0]);
        assertNull(ApkStorage.getInstance().getApk(response.md5));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
