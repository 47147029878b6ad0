/*
 * Decides whether the app holds a permission by requiring two checks to pass: the package-level
 * grant through the support library and, where the system has it, the app-ops mode for the calling
 * uid. Only RECORD_AUDIO maps to an app-ops operation. For any other permission the app-ops lookup
 * throws inside a try and falls back to allowed, so only the first check counts.
 * isRecordAudioGranted adds a device rule on top of this and also updates the voice settings.
 */
package com.didi.map.sdk.assistant;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.didi.map.sdk.assistant.business.AssistantBusiness;
import com.didi.map.sdk.assistant.log.Logger;
import com.didi.map.sdk.assistant.helper.VoiceSettings;
import com.didi.map.sdk.fullscreen.RomUtils;
import com.didichuxing.security.safecollector.SafeCollector;
import com.peltelin.driver.util.SystemServiceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppOpsPermissionChecker {

    private static final String TAG = AppOpsPermissionChecker.class.getSimpleName();

    /**
     * Used by every check; a null context makes checkPermissionGranted log and return false, which
     * stops hasPermission before the app-ops step.
     */
    private final Context context;

    public AppOpsPermissionChecker(Context context) {
        this.context = context;
    }

    public boolean isRecordAudioGranted() {
        // On oppo or vivo below Android 8.0 with the assistant business enabled, the permission
        // counts as denied without asking the system; the manufacturer comparison is exact and
        // case-sensitive.
        boolean isOppoA9Bug =
                (RomUtils.getManufacturer().equals("oppo") || RomUtils.getManufacturer().equals("vivo")) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && AssistantBusiness.getInstance().isEnabled();
        boolean granted = !isOppoA9Bug && hasPermission(Manifest.permission.RECORD_AUDIO);
        // Without audio recording permission, wakeup is turned off through the voice settings.
        if (!granted && context != null) {
            VoiceSettings.getInstance(context).setWakeup(false);
        }
        return granted;
    }

    public boolean hasPermission(String permission) {
        // Both checks must pass; && stops after a failed first check, so the app-ops lookup runs
        // only for a permission already granted at package level.
        return checkPermissionGranted(permission) && checkRuntimePermission(permission);
    }

    /**
     * Check that permission is granted.
     *
     * @param permission permission string.
     */
    private boolean checkPermissionGranted(String permission) {
        // Starts false, so an exception during the lookup, for example from a null context,
        // reports the permission as denied.
        boolean permissionGranted = false;
        try {
            int permissionCheck = PackageManager.PERMISSION_DENIED;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionCheck =
                        ContextCompat.checkSelfPermission(context.getApplicationContext(), permission);
            } else {
                permissionCheck =
                        PermissionChecker.checkSelfPermission(context.getApplicationContext(),
                                permission);
            }
            // Any result other than PERMISSION_GRANTED counts as denied, including the app-op
            // denial value that PermissionChecker can return.
            permissionGranted = (permissionCheck == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            Logger.getInstance().log(TAG, "Failed to check pkgPermis. " + e.getMessage());
        }
        return permissionGranted;
    }

    @SuppressWarnings("deprecation")
    private boolean checkRuntimePermission(String permission) {
        boolean permissionGranted = false;
        // Below Android 4.4 there is no app-ops service, so this step passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final AppOpsManager appOpsManager = (AppOpsManager) SystemServiceUtil.getSystemService(context, Context.APP_OPS_SERVICE);
            if (appOpsManager != null) {
                final int mode;
                // The OPSTR op-string constants exist from Android 6.0; on 4.4 to 5.1 the op
                // number and checkOp are reached through reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mode = checkOpApi23(appOpsManager, permission, SafeCollector.getPackageName(context));
                } else {
                    mode = checkOpReflective(appOpsManager, permission, SafeCollector.getPackageName(context));
                }
                // Only MODE_ALLOWED passes; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all count
                // as denied.
                permissionGranted = mode == AppOpsManager.MODE_ALLOWED;
            } else {
                Logger.getInstance().log(TAG, "checkRuntimePermission canceled.");
                // Without the service this step cannot decide, so it passes and the package-level
                // check alone decides.
                permissionGranted = true;
            }
        } else {
            permissionGranted = true;
        }
        return permissionGranted;
    }

    /**
     * 利用反射的方式在targetApi为19时做权限校验
     *
     * @param appOpsManager appOpsManager
     * @param permission    权限
     * @param packageName   包名
     * @return AppOpsManager.MODE_ALLOWED 为有权限
     */
    private static int checkOpReflective(AppOpsManager appOpsManager, String permission, String packageName) {
        // Defaults to allowed: if the field lookup, the method lookup or the call fails, the
        // failure is logged and this check does not block.
        int mode = AppOpsManager.MODE_ALLOWED;
        try {
            // toOpFieldName throws IllegalArgumentException for anything but RECORD_AUDIO, and the
            // catch below turns that into MODE_ALLOWED.
            Field opField = AppOpsManager.class.getDeclaredField(toOpFieldName(permission));
            opField.setAccessible(true);
            int op = (Integer) opField.get(appOpsManager);
            Method checkOpMethod = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            checkOpMethod.setAccessible(true);
            // Outside an incoming IPC call, Binder.getCallingUid returns this process's own uid,
            // so the app's own op mode is read.
            mode = (int) checkOpMethod.invoke(appOpsManager, op, Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            Logger.getInstance().log(TAG, "Failed to checkOpsPermission for targetApi 19. " + e.getMessage());
        }
        return mode;
    }

    /**
     * @param permission permission
     * @return 返回 AppOpsManager 需要检测的权限字段，用于反射调用 checkOp
     */
    private static String toOpFieldName(String permission) {
        final String field;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                field = "OP_RECORD_AUDIO";
                break;
            default:
                field = null;
        }
        // A null field counts as empty here, so any permission not listed above ends in the
        // exception.
        if (TextUtils.isEmpty(field)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps field name. " + permission);
        }
        return field;
    }

    /**
     * @param appOpsManager appOpsManager
     * @param permission permission
     * @param packageName packageName
     * @return 利用 AppOpsManager 来判断权限是否允许
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static int checkOpApi23(AppOpsManager appOpsManager, String permission, String packageName) {
        // Same fallback as the reflective path: a failed lookup, including an unsupported
        // permission, leaves the mode at allowed.
        int mode = AppOpsManager.MODE_ALLOWED;
        try {
            mode = appOpsManager.checkOp(toOpString(permission), Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            Logger.getInstance().log(TAG, "Failed to checkOpsPermission for targetApi 23. " + e.getMessage());
        }
        return mode;
    }

    /**
     * @param permission permission
     * @return 返回 AppOpsManager 需要检测的权限字段
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static String toOpString(String permission) {
        final String op;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                op = AppOpsManager.OPSTR_RECORD_AUDIO;
                break;
            default:
                op = null;
        }
        if (TextUtils.isEmpty(op)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps string. " + permission);
        }
        return op;
    }
}
