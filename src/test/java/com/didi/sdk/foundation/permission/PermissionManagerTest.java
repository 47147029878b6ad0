package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.foundation.permission.model.CameraPermission;
import com.didi.sdk.foundation.permission.model.LocationPermission;
import com.peltelin.driver.app.AppContextProvider;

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
public class PermissionManagerTest {

    /** The H5 photo handler shows its tips card, asks the system for the camera and answers granted. */
    @Test
    public void handlerAsksTheSystemAndAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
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

        PermissionServiceProvider.H5TakePicHandler handler = new PermissionManager().getH5TakePicHandler();
        int result = handler.request(activity, CameraPermission.get().getOnH5TakePic(), callback);

        assertEquals(-1, result);
        View tips = activity.getWindow().getDecorView().findViewById(R.id.permissionTips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(View.GONE, tips.getVisibility());
        assertEquals("[granted android.permission.CAMERA]", answers.toString());
    }

    /** A refused location: start-off (type 1) shows a dialog, home page (type 0) a home card and answers denied at once. */
    @Test
    public void refusedLocationShowsDialogOnStartOffAndCardOnHomePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        List<String> answers = new ArrayList<>();
        PermissionServiceProvider.RequestCallback callback = new PermissionServiceProvider.RequestCallback() {
            @Override
            public void onGranted(PermissionServiceProvider.Permission permission) {
                answers.add("granted " + permission.getRequestCode());
            }

            @Override
            public void onDenied(PermissionServiceProvider.Permission permission) {
                answers.add("denied " + permission.getRequestCode());
            }
        };
        List<HHHomeMsg> cards = new ArrayList<>();
        HHHomeMsgDb.getInstance().addListener(new HHHomeMsgDb.HomeMsgListenerAdapter() {
            @Override
            public void onInserted(HHHomeMsg msg) {
                cards.add(msg);
            }
        });
        PermissionServiceProvider.StartOffHandler handler = new PermissionManager().getStartOffHandler();

        assertEquals(-1, handler.request(activity, LocationPermission.getInstance().getOnStartOff(), callback));
        shadowOf(Looper.getMainLooper()).idle();
        boolean dialogShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            dialogShown |= f instanceof DialogFragment;
        }
        assertTrue(dialogShown);
        assertEquals("[]", answers.toString());

        assertEquals(-1, handler.request(activity, LocationPermission.getInstance().getOnHomePageShow(), callback));
        assertEquals("[denied 0]", answers.toString());
        for (int i = 0; i < 100 && cards.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, cards.size());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION + "01", cards.get(0).mMsgId);
        assertTrue(cards.get(0).mActionButton.mUrl.endsWith("://permis_settings"));
    }
}
