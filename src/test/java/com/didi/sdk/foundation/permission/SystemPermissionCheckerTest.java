package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PermissionServiceProvider;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemPermissionCheckerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
    }

    /** The screen asks the system for the permission; the driver's answer reaches the callback once. */
    @Test
    public void requestAsksTheSystemAndAnswersGrantedOrDenied() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        PermissionServiceProvider.RequestCallback callback = new PermissionServiceProvider.RequestCallback() {
            @Override
            public void onGranted(PermissionServiceProvider.Permission permission) {
                answers.add("granted " + permission.getString());
            }

            @Override
            public void onDenied(PermissionServiceProvider.Permission permission) {
                answers.add("denied " + permission.getString());
            }
        };

        assertFalse(SystemPermissionChecker.checkSelfPermission(null, Manifest.permission.CAMERA));
        SystemPermissionChecker.Companion.request(activity, permission(Manifest.permission.CAMERA, 3), callback);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // A repeated result for the same code is not answered again.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(SystemPermissionChecker.checkSelfPermission(null, Manifest.permission.CAMERA));

        // Android answers one request at a time per screen: the next one comes from another screen.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SystemPermissionChecker.Companion.request(activity, permission(Manifest.permission.RECORD_AUDIO, 7), callback);
        asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals("[granted android.permission.CAMERA, denied android.permission.RECORD_AUDIO]",
                answers.toString());
    }

    private static PermissionServiceProvider.Permission permission(String name, int requestCode) {
        return new PermissionServiceProvider.Permission() {
            @Override public Class<?> getCheckerClz() { return SystemPermissionChecker.class; }
            @Override public int getRequestCode() { return requestCode; }
            @Override public String getString() { return name; }
            @Override public String getDesc() { return name; }
            @Override public int getScene() { return 0; }
            @Override public boolean checkOnPageStarted() { return false; }
            @Override public boolean isCompulsive() { return false; }
        };
    }
}
