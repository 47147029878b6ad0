/*
 * Requests Android runtime permissions and the overlay (float window) permission for an activity,
 * and reports the outcome through PermissionCallback. On a FragmentActivity, requests go through a
 * headless PermisCheckFragment that is added once per activity. That fragment's
 * DefaultPermissionHandler stores each pending callback under a fixed request code, then answers
 * from the fragment's permission-result, activity-result and onStart hooks. Plain activities fall
 * back to ActivityCompat.requestPermissions, with no callback. Grant checks combine a
 * package-manager check with an app-ops check, and a key-value store keeps the last rationale flag
 * per permission so that checkPermissionGranted can spot a switch from showing a rationale to not
 * showing one.
 */
package com.didi.sdk.foundation.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.business.api.AppStateServiceProvider;
import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.OverlayUtils;
import com.peltelin.driver.util.SystemServiceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PermissionUtil {

    private final static String LOG_TAG = "PermissionUtil -> ";
    /**
     * Persistent key-value store keyed by permission string, holding the rationale flag seen at
     * the previous checkPermissionGranted call; despite its name it holds state that later calls
     * depend on.
     */
    private final static KeyValueStore.Store LOGGER = SpiDepsApi.createKVStorage(LOG_TAG);

    /**
     * Pseudo-permission name for the overlay permission; the request paths of this class route it
     * to the overlay settings screen instead of ActivityCompat.requestPermissions.
     */
    public final static String FLOAT_WINDOW_PERMISSION = "permission_float_window";
    /**
     * Each supported permission has its own request code so a result can be matched to its pending
     * callback; 0 is left unused because getRequestCodeByPermission treats it as unknown.
     */
    private final static int REQUEST_CODE_RECORD_AUDIO = 0x111;
    private final static int REQUEST_CODE_WRITE_STORAGE = 0x112;
    private final static int REQUEST_CODE_FLOAT_WINDOW = 0x113;
    private final static int REQUEST_CODE_SYSTEM_ALERT_WINDOW = 0x114;
    private final static int REQUEST_CODE_CAMERA = 0x115;

    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private PermissionUtil() {
    }

    // region ==== 对外公用方法  ====

    public static void requestFloatWindowPermission(Activity activity, final PermissionCallback callback) {
        // Goes through the fragment's float-window branch, which opens the overlay settings
        // screen; on a non-fragment activity requestPermissionDirectly skips this
        // pseudo-permission, so nothing is requested and the callback is not called.
        doRequestPermission(activity, FLOAT_WINDOW_PERMISSION, callback);
    }

    public static boolean hasFloatWindowPermission() {
        // Uses the application context, so no activity is needed for this check.
        return OverlayUtils.Compat.canDrawOverlays(SpiDepsApi.getAppContext());
    }

    /**
     * Both checks must pass: for example, a permission granted in the package manager but with a
     * non-allowed app-ops mode returns false.
     */
    public static boolean hasPermission(String permission) {
        // merge the result of two check way.
        return isSelfPermissionGranted(permission)
                && checkRuntimePermission(permission);
    }

    public static void requestPermission(Activity activity, String permission,
                                         final PermissionCallback callback) {
        // This call also overwrites the stored rationale flag, so two calls in a row can give
        // different answers.
        boolean isGranted = PermissionUtil.checkPermissionGranted(activity, permission);
        // if the permission can no longer be requested, report the denial directly, otherwise requestPermission.
        if (isGranted) {
            // Passes true as hasRequestPermission; no system dialog is shown and the callback runs
            // synchronously.
            callback.onPermissionDenied(activity, permission, isGranted);
        } else {
            doRequestPermission(activity, permission, callback);
        }
    }

    /**
     * 检测-用户是否允许某个权限.
     *
     * @param permission 需要请求的权限.
     * @return 是否允许.
     */
    private static boolean isSelfPermissionGranted(final String permission) {
        // Any exception from the check is logged and the method answers false.
        boolean hasPermission = false;
        try {
            int status;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                status = ContextCompat.checkSelfPermission(SpiDepsApi.getAppContext(), permission);
            } else {
                status = PermissionChecker.checkSelfPermission(SpiDepsApi.getAppContext(), permission);
            }
            if (status == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } catch (Exception e) {
            SpiDepsApi.logDebug(LOG_TAG + "Failed to check pkgPermis. ", e);
        }
        return hasPermission;
    }

    /**
     * 检测-用户是否允许某个权限（通过 AppOpsManager）.
     *
     * @param permission 需要请求的权限.
     * @return 是否允许.
     */
    private static boolean checkRuntimePermission(String permission) {
        // App ops are not consulted below KitKat, and a missing AppOpsManager service also counts
        // as allowed, so hasPermission then rests on the package-manager check alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) SystemServiceUtil.getSystemService(SpiDepsApi.getAppContext(), "appops");
        if (appOps == null) {
            SpiDepsApi.logInfo(LOG_TAG + "checkRuntimePermission canceled.");
            return true;
        }
        int mode;
        // M and up use the public string-op checkOp; KitKat to Lollipop reach the int-op variant
        // through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mode = checkOpsPermissionApi23(appOps, permission,
                    SpiDepsApi.getPackageName());
        } else {
            mode = checkOpsPermissionApi19(appOps, permission,
                    SpiDepsApi.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * For API level < 23. Pre-M, checks using AppOpsManager method via reflection: checkOp(int, int, String)
     */
    private static int checkOpsPermissionApi19(AppOpsManager appOps, String permission, String packageName) {
        // A failure anywhere in the reflection, including a permission with no op-field mapping,
        // is logged and leaves mode at 0.
        int mode = 0;
        try {
            // Reads the hidden OP_* int constant, for example OP_RECORD_AUDIO for RECORD_AUDIO,
            // and passes its value to checkOp.
            Field opField = AppOpsManager.class.getDeclaredField(toAppOpsFieldName(permission));
            opField.setAccessible(true);
            int op = (int) opField.get(appOps);
            Method dispatch = AppOpsManager.class.getDeclaredMethod("checkOp",
                    int.class, int.class, String.class);
            dispatch.setAccessible(true);
            // Binder.getCallingUid returns this process's own uid when not inside an incoming
            // binder call, so the check is made for this app.
            mode = (int) dispatch.invoke(appOps, op, Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            SpiDepsApi.logDebug(LOG_TAG + "Failed to checkOpsPermission for targetApi 19. ", e);
        }
        return mode;
    }

    /**
     * Only RECORD_AUDIO and WRITE_EXTERNAL_STORAGE have a field name; any other permission throws,
     * and the reflective caller catches that.
     */
    private static String toAppOpsFieldName(String permission) {
        String name = null;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                name = "OP_RECORD_AUDIO";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                name = "OP_WRITE_EXTERNAL_STORAGE";
                break;
        }
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps field name. " + permission);
        }
        return name;
    }

    /**
     * For API level >= 23. M and newer. checks using AppOpsManager method: checkOp(String, int, String)
     */
    private static int checkOpsPermissionApi23(AppOpsManager appOps, String permission, String packageName) {
        // As in the reflective variant, a failure, including the IllegalArgumentException for an
        // unmapped permission, is logged and leaves mode at 0.
        int mode = 0;
        try {
            mode = appOps.checkOp(toAppOpsName(permission), Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            SpiDepsApi.logDebug(LOG_TAG + "Failed to checkOpsPermission for targetApi 23. ", e);
        }
        return mode;
    }

    /**
     * Maps three manifest permissions to app-ops op strings; unlike the field-name table, it also
     * covers SYSTEM_ALERT_WINDOW.
     */
    private static String toAppOpsName(String permission) {
        String name = null;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                name = "android:record_audio";
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                name = "android:system_alert_window";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                name = "android:write_external_storage";
                break;
        }
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps string. " + permission);
        }
        return name;
    }

    /**
     * Returns true only when no rationale is shown now but the stored flag from the previous call
     * was true. Example: call 1 sees shouldShow=true, returns false and stores true; after a
     * further refusal the system stops offering a rationale, so call 2 sees shouldShow=false,
     * reads true, returns true and stores false; call 3 then reads false and returns false again.
     */
    public static boolean checkPermissionGranted(Activity activity, String permission) {
        boolean shouldShow;
        try {
            // If the rationale query throws, the flag is taken as false, so a stored true still
            // yields a true result.
            shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } catch (Exception e) {
            shouldShow = false;
            SpiDepsApi.logDebug(LOG_TAG + "Failed to get shouldShowRequestPermissionRationale. ", e);
        }
        boolean hasRequested = false;
        try {
            // The stored flag is read only when no rationale is shown now.
            hasRequested = !shouldShow && LOGGER.getBoolean(permission);
        } finally {
            // Kept in finally so the current flag is saved even if reading the store throws; each
            // call therefore replaces the state the next call will compare against.
            LOGGER.putBoolean(permission, shouldShow);
        }
        if (!shouldShow && hasRequested) {
            return true;
        }
        return false;
    }

    /**
     * Unknown permissions throw IllegalArgumentException instead of returning 0.
     */
    private static int getRequestCodeByPermission(String permission) {
        int requestCode = 0;
        switch (permission) {
            case FLOAT_WINDOW_PERMISSION:
                requestCode = REQUEST_CODE_FLOAT_WINDOW;
                break;
            case Manifest.permission.RECORD_AUDIO:
                requestCode = REQUEST_CODE_RECORD_AUDIO;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                requestCode = REQUEST_CODE_WRITE_STORAGE;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                requestCode = REQUEST_CODE_SYSTEM_ALERT_WINDOW;
                break;
            case Manifest.permission.CAMERA:
                requestCode = REQUEST_CODE_CAMERA;
                break;
        }
        if (requestCode == 0) {
            throw new IllegalArgumentException("Failed to getRequestCodeByPermission. " + permission);
        }
        return requestCode;
    }

    /**
     * Prefers the fragment route so that a callback can be delivered. Any exception there is
     * logged and the request falls back to requestPermissionDirectly, which takes no callback; an
     * unmapped permission throws again in that fallback.
     */
    private static void doRequestPermission(Activity activity, String permission, final PermissionCallback callback) {
        if (activity instanceof FragmentActivity) {
            try {
                PermisCheckFragment fragment = PermisCheckFragment.getOrCreateFragment((FragmentActivity) activity);
                fragment.requestPermission(activity, permission, getRequestCodeByPermission(permission), callback);
                return;
            } catch (Exception e) {
                SpiDepsApi.logDebug(LOG_TAG + "Failed to request permission by PermisCheckSupportFragment. ", e);
            }
        }
        requestPermissionDirectly(activity, permission);
    }

    private static void requestPermissionDirectly(Activity activity, String permission) {
        // cannot requestPermissions by FLOAT_WINDOW_PERMISSION permission.
        if (!FLOAT_WINDOW_PERMISSION.equals(permission)) {
            // The result of this request goes to the activity's own onRequestPermissionsResult,
            // not to PermisCheckFragment.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, getRequestCodeByPermission(permission));
        }
    }

    /**
     * Registers a callback with notify=true without asking the system, so the callback is answered
     * by the next onPageStart re-check that runs while the handler's foreground flag is set; plain
     * activities only get a log line.
     */
    public static void injectPermissionObserver(Activity activity, String permission, final PermissionCallback callback) {
        if (activity instanceof FragmentActivity) {
            PermisCheckFragment fragment = PermisCheckFragment.getOrCreateFragment((FragmentActivity) activity);
            fragment.registerPermissionRequest(permission, callback);
        } else {
            SpiDepsApi.logInfo("Cancel injectPermissionObserver.");
        }
    }
    // endregion

    // region ==== 请求相机权限  ====
    public static void requestCameraPermission(Activity activity, final PermissionCallback callback) {
        // Goes to the fragment's camera branch, which in turn calls requestPermission(Fragment,
        // ...).
        doRequestPermission(activity, Manifest.permission.CAMERA, callback);
    }

    private static boolean isCameraPermission(String permission) {
        // Used only to pick the camera branch inside PermisCheckFragment.
        return Manifest.permission.CAMERA.equals(permission);
    }

    public static void requestPermission(Fragment fragment, String permission, final PermissionCallback callback) {
        // activity is null when the fragment is not attached, and it is passed as is to the
        // callback.
        FragmentActivity activity = fragment.getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Already granted: the callback is answered at once, with no dialog.
            if (isSelfPermissionGranted(permission)) {
                callback.onPermissionGranted(activity, permission);
                return;
            }
            // Uses the same stateful check as requestPermission(Activity, ...), and skips it when
            // there is no activity.
            if (activity != null && checkPermissionGranted(activity, permission)) {
                callback.onPermissionDenied(activity, permission, true);
            } else {
                // Uses the camera request code whatever the permission, so the result matches the
                // entry that PermisCheckFragment's camera branch stored under that code.
                fragment.requestPermissions(new String[]{permission}, REQUEST_CODE_CAMERA);
            }
        } else {
            // Below M, probe the camera by opening it
            boolean hasPermission = false;
            Camera camera = null;
            try {
                // Opening the camera and writing back its parameters is the probe; any exception,
                // including the one from a null camera, leaves hasPermission false.
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                camera.setParameters(parameters);
                hasPermission = true;
            } catch (Exception e) {
                // Do nothing
            }
            // Release is attempted whenever open returned a camera, so the probe does not keep the
            // device camera held.
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Below M the result is reported synchronously, with true as hasRequestPermission on
            // denial.
            if (!hasPermission) {
                callback.onPermissionDenied(activity, permission, true);
            } else {
                callback.onPermissionGranted(activity, permission);
            }
        }
    }
    // endregion

    // region ==== 悬浮窗权限申请相关逻辑  ====

    private static boolean isFloatWindowPermission(String permission) {
        return FLOAT_WINDOW_PERMISSION.equals(permission);
    }

    /**
     * On M and up, opens the app's own overlay-permission settings page. If that throws, or below
     * M, the overlay helper's generic settings opener is used instead.
     */
    private static void performRequestFloatWindowPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                Uri uri = Uri.parse("package:" + SpiDepsApi.getPackageName());
                intent.setData(uri);
                // startActivityForResult is called on the given activity, using the float-window
                // request code.
                activity.startActivityForResult(intent, requestCode);
                return;
            } catch (Exception e) {
                SpiDepsApi.logInfo(LOG_TAG + "PermisCheckSupportFragment Failed to performRequestFloatWindowPermission. ", e);
            }
        }
        OverlayUtils.Compat.openOverlaySettings(activity);
    }
    // endregion

    public static class PermisCheckFragment extends Fragment {

        /**
         * Tag that getOrCreateFragment uses to find the single headless instance in each activity.
         */
        private final static String FRAGMENT_TAG = "PermisCheckFragment";
        /**
         * Each fragment instance has its own handler, so pending requests live only as long as
         * this fragment.
         */
        private final PermissionHandler permissionHandler = new DefaultPermissionHandler();

        /**
         * The framework needs a public no-arg constructor to re-create the fragment.
         */
        public PermisCheckFragment() {
        }

        public void requestPermission(Activity activity, String permission, int requestCode, final PermissionCallback callback) {
            // notify=true only takes effect in the generic branch; the float-window and camera
            // branches set their own flag.
            requestPermissionInternal(activity, permission, requestCode, callback, true);
        }

        public void requestPermissionInternal(Activity activity, String permission, int requestCode, final PermissionCallback callback, boolean notify) {
            // Float window: the request is registered with notify=true before settings open, so
            // the onPageStart re-check can report the live overlay state.
            if (isFloatWindowPermission(permission)) {
                permissionHandler.addPendingRequest(permission, requestCode, callback, true);
                performRequestFloatWindowPermission(activity == null ? getActivity() : activity, requestCode);
            } else if (isCameraPermission(permission)) {
                // The camera entry uses notify=false, so onPageStart skips it;
                // requestPermission(Fragment, ...) may answer the callback at once or send a
                // request with the camera code that onRequestPermissionsResult resolves.
                permissionHandler.addPendingRequest(permission, requestCode, callback, false);
                PermissionUtil.requestPermission(this, permission, callback);
            } else {
                permissionHandler.addPendingRequest(permission, requestCode, callback, notify);
                // Fragment.requestPermissions delivers the result back to this fragment's
                // onRequestPermissionsResult with the same code.
                requestPermissions(new String[] { permission }, requestCode);
            }
        }

        public void registerPermissionRequest(String permission, final PermissionCallback callback) {
            // An unmapped permission throws here, from getRequestCodeByPermission.
            permissionHandler.addPendingRequest(permission, getRequestCodeByPermission(permission), callback, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Each onStart lets the handler re-check pending notify entries for the host activity.
            permissionHandler.onPageStart(getActivity());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // After super, the handler answers the pending entry for this code and removes it.
            permissionHandler.onPermissionRequestResult(getActivity(), requestCode, permissions, grantResults);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            permissionHandler.onPermissionActivityResult(getActivity(), requestCode, resultCode, data);
        }

        private static PermisCheckFragment getOrCreateFragment(FragmentActivity activity) {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Reusing the tagged fragment keeps one fragment, and so one handler with its pending
            // requests, per activity.
            final Fragment existedFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (existedFragment == null) {
                final Fragment permisCheckFragment = new PermisCheckFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(permisCheckFragment, FRAGMENT_TAG);
                // commitNow attaches the fragment before returning; the plain commit used below N
                // is queued, so the returned fragment may not be attached yet, and a request made
                // through it can throw and be caught in doRequestPermission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fragmentTransaction.commitNow();
                } else {
                    fragmentTransaction.commit();
                }
                return (PermisCheckFragment) permisCheckFragment;
            }
            return (PermisCheckFragment) existedFragment;
        }
    }

    // 回调
    public interface PermissionCallback {

        /**
         * Receives the activity known at the time, which may be null, and the permission string,
         * which is FLOAT_WINDOW_PERMISSION in the overlay case.
         */
        void onPermissionGranted(Activity activity, String permission) ;

        /**
         * Callers compute hasRequestPermission differently: direct refusals and the pre-M camera
         * probe pass true, handler results pass the negation of checkPermissionGranted, and the
         * float-window activity result passes false.
         */
        void onPermissionDenied(Activity activity, String permission, boolean hasRequestPermission) ;
    }

    /**
     * addPendingRequest is called before a request; the other three hooks then deliver outcomes
     * for the stored entries.
     */
    public interface PermissionHandler {

        void onPageStart(Activity activity);

        void onPermissionRequestResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        void onPermissionActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        void addPendingRequest(String permission, int requestCode, PermissionCallback callback, boolean notify);
    }

    /**
     * Keeps pending requests in three sparse arrays that share the request code as key, and
     * listens for app foreground changes to decide when onStart should re-check them.
     */
    private static class DefaultPermissionHandler implements AppStateServiceProvider.ForegroundStateChangeListener, PermissionHandler {

        /**
         * The three arrays are written together and removed together; a second request with the
         * same code overwrites the earlier callback.
         */
        private final SparseArray<String> permissionByCode = new SparseArray<>();
        private final SparseArray<PermissionCallback> callbackByCode = new SparseArray<>();
        private final SparseBooleanArray notifyByCode = new SparseBooleanArray();
        /**
         * Starts true so the first onPageStart runs a re-check; it is set back to true only when
         * the app goes to the background, and each re-check clears it.
         */
        private boolean foregroundSwitchFlag = true;

        public DefaultPermissionHandler() {
            // Registration happens in the constructor, so each fragment's handler listens from the
            // moment it is created.
            SpiDepsApi.registerForegroundStateChangeListener(this);
        }

        @Override
        public void onForegroundStateChanged(int newState) {
            SpiDepsApi.logInfo(LOG_TAG + "onForegroundStateChanged " + newState);
            // Only the background transition changes the flag; the next onStart then does the
            // re-check.
            if (newState == AppStateServiceProvider.STATE_BACKGROUND) {
                foregroundSwitchFlag = true;
            }
        }

        @Override
        public void addPendingRequest(String permission, int requestCode,
                                      final PermissionCallback callback,
                                      boolean notify) {
            notifyByCode.put(requestCode, notify);
            permissionByCode.put(requestCode, permission);
            callbackByCode.put(requestCode, callback);
        }

        @Override
        public void onPageStart(Activity activity) {
            // Runs at most one re-check per background cycle; other onStart calls return early and
            // keep the pending entries.
            if (!foregroundSwitchFlag) {
                SpiDepsApi.logInfo(LOG_TAG + "onPageStart cancel (mForebackgroundSwitchFlag = false)");
                return;
            }
            foregroundSwitchFlag = false;
            // Only entries with notify=true are re-checked, and their grant state is read live
            // rather than taken from a stored result.
            for (int i = 0; i < notifyByCode.size(); ++i) {
                if (notifyByCode.valueAt(i)) {
                    int requestCode = notifyByCode.keyAt(i);
                    PermissionCallback callback = callbackByCode.get(requestCode);
                    if (callback != null) {
                        String permission = permissionByCode.get(requestCode);
                        boolean hasPermission;
                        if (FLOAT_WINDOW_PERMISSION.equals(permission)) {
                            hasPermission = hasFloatWindowPermission();
                        } else {
                            hasPermission = hasPermission(permission);
                        }
                        SpiDepsApi.logInfo(LOG_TAG + "onPageStart -> hasPermission = " + hasPermission + ", permission = " + permission);
                        if (hasPermission) {
                            callback.onPermissionGranted(activity, permission);
                        } else {
                            // maybe hasRequestPermission=false
                            callback.onPermissionDenied(activity, permission, !checkPermissionGranted(activity, permission));
                        }
                    }
                }
            }
            // All pending entries are dropped after the re-check, including notify=false ones such
            // as camera requests, so a later system result for them finds no callback.
            notifyByCode.clear();
            permissionByCode.clear();
            callbackByCode.clear();
        }

        @Override
        public void onPermissionRequestResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
            // Only a screen that is still there hears the answer.
            if (ActivityUtils.isAlive(activity)) {
                handlePermissionRequestResult(activity, requestCode, permissions, grantResults);
            }
            // Cleanup runs even when the activity is gone, so a dead screen's callback is not
            // kept.
            notifyByCode.delete(requestCode);
            permissionByCode.remove(requestCode);
            callbackByCode.remove(requestCode);
        }

        @Override
        public void onPermissionActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            handlePermissionActivityResult(activity, requestCode, resultCode, data);
            notifyByCode.delete(requestCode);
            permissionByCode.remove(requestCode);
            callbackByCode.remove(requestCode);
        }

        private void handlePermissionRequestResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
            // Only the first permission and result are used, because every request here asks for a
            // single permission; an empty result array becomes -2, which is not PERMISSION_GRANTED
            // and so is reported as denied.
            String permission = (permissions == null || permissions.length == 0) ? null : String.valueOf(permissions[0]);
            int grantResult = (grantResults == null || grantResults.length == 0) ? -2 : grantResults[0];
            SpiDepsApi.logInfo(LOG_TAG + "handlePermisReqResult -> permissions = "
                    + permission + ", grantResult = " + grantResult);
            // The callback is looked up here, before the caller removes the entry.
            PermissionCallback callback = callbackByCode.get(requestCode);
            if (callback != null) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionGranted(activity, permission);
                } else {
                    // maybe hasRequestPermission=false
                    callback.onPermissionDenied(activity, permission,
                            !checkPermissionGranted(activity, permissionByCode.get(requestCode)));
                }
            }
        }

        private void handlePermissionActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            SpiDepsApi.logInfo(LOG_TAG + "handlePermisReqResult -> requestCode = "
                    + requestCode + ", resultCode = " + resultCode);
            PermissionCallback callback = callbackByCode.get(requestCode);
            // Only the float-window code is handled, and the overlay state is read directly;
            // resultCode is only logged, and data is not used.
            if (callback != null && requestCode == REQUEST_CODE_FLOAT_WINDOW) {
                // 用户授权悬浮窗权限
                if (hasFloatWindowPermission()) {
                    callback.onPermissionGranted(activity, FLOAT_WINDOW_PERMISSION);
                } else {
                    // A refusal here passes false as hasRequestPermission.
                    callback.onPermissionDenied(activity, FLOAT_WINDOW_PERMISSION, false);
                }
            }
        }

    }

}
