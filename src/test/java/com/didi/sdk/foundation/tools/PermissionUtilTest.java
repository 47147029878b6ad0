package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.app.AppContextProvider;

import org.junit.Before;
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
public class PermissionUtilTest {

    private final List<String> results = new ArrayList<>();

    private final PermissionUtil.PermissionCallback callback = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(Activity activity, String permission) {
            results.add("granted " + permission);
        }

        @Override
        public void onPermissionDenied(Activity activity, String permission, boolean hasRequestPermission) {
            results.add("denied " + permission);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
    }

    private void answer(FragmentActivity activity, int grantResult) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("PermisCheckFragment");
        fragment.onRequestPermissionsResult(0x111, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{grantResult});
    }

    private String ask(int grantResult) {
        results.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionUtil.requestPermission(activity, Manifest.permission.RECORD_AUDIO, callback);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(activity, grantResult);
        return String.join(",", results);
    }

    @Test
    public void askingFromAScreenGivesTheUsersAnswer() {
        assertEquals("denied " + Manifest.permission.RECORD_AUDIO, ask(PackageManager.PERMISSION_DENIED));
        assertEquals("granted " + Manifest.permission.RECORD_AUDIO, ask(PackageManager.PERMISSION_GRANTED));
    }

    @Test
    public void aPermissionCountsOnlyOnceGranted() {
        assertFalse(PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO));
    }
}
