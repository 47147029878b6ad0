package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.PermissionServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page's location check (HomeViewModel.isLocBasedRequestEnable) goes through the
 * permission service to the registered PermissionManager, which asks the system from the screen
 * in front.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {

    @Test
    public void homeLocationCheckAsksTheRegisteredServiceFromTheScreenInFront() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(FragmentActivity.class).setup();
        PermissionService service = PermissionService.getInstance();
        PermissionServiceProvider.Permission location = service.getLocationPermission().getPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, location.getString());

        assertFalse(service.checkPermission(location, false));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(service.checkPermission(location, false));
    }
}
