package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permissions, asked for by scene (starting off, a web page taking a picture...); the
 * app's implementation is found through the service loader.
 */
public interface PermissionServiceProvider {

    void setDelegate(PermissionDelegate delegate);

    PermissionDelegate getDelegate();

    void addListener(int requestCode, PermissionListener listener);

    void removeListener(int requestCode, PermissionListener listener);

    void notifyGranted(int requestCode, Permission permission);

    void notifyDenied(int requestCode, Permission permission);

    int checkPermission(Permission permission, RequestCallback callback);

    void requestPermission(Permission permission, boolean needShowDialog, CheckCallback callback);

    boolean isGranted(Permission permission, boolean needRequest);

    void showPermissionDialog(Context context, String permission);

    H5TakePicHandler getH5TakePicHandler();

    StartOffHandler getStartOffHandler();

    H5TakeHandler getH5TakeHandler();

    SaveImageHandler getSaveImageHandler();

    LocationPermission getLocationPermission();

    /**
     * One Android permission asked for in one scene, and the checker class that asks for it.
     */
    interface Permission {
        Class<?> getCheckerClz();

        int getRequestCode();

        /** The Android permission, such as Manifest.permission.CAMERA. */
        String getString();

        String getDesc();

        int getScene();

        boolean checkOnPageStarted();

        boolean isCompulsive();
    }

    interface RequestCallback {
        void onGranted(Permission permission);

        void onDenied(Permission permission);
    }

    interface CheckCallback {
        void onGranted(Permission permission);

        void onDenied(Permission permission);
    }

    interface Callback {
        void onResult(Permission permission);
    }

    interface PermissionListener {
        void onGranted(Permission permission);

        void onDenied(Permission permission);
    }

    interface RequestHandler {
        int request(FragmentActivity activity, Permission permission, RequestCallback callback);
    }

    interface CheckHandler {
        void checkAsync(FragmentActivity activity, Permission permission, boolean needPreHandle, CheckCallback callback);

        boolean checkSync(FragmentActivity activity, Permission permission, boolean needPreHandle);
    }

    /** The scenes that ask for the camera. */
    interface CameraPermission {
        Permission getOnFaceVerify();

        Permission getOnScanCode();

        Permission getOnH5TakePic();
    }

    /** The scenes that ask for the location. */
    interface LocationPermission {
        /** The location permission as the home page asks for it. */
        Permission getPermission();

        Permission getOnClickModeSettings();

        Permission getOnStartOff();

        Permission getOnJsCall();

        Permission getOnOrderServing();

        Permission getOnHomePageShow();
    }

    /** The scenes that ask for storage. */
    interface SdCardPermission {
        Permission getOnH5TakePic();

        Permission getOnScanQrCode();
    }

    /** The scenes that ask for the phone's state. */
    interface PhoneInfoPermission {
        Permission getOnH5Take();
    }

    /** The handler that asks for the camera when a web page takes a picture. */
    interface H5TakePicHandler extends RequestHandler, CheckHandler {
    }

    /** The handler that asks for the location when the driver starts off. */
    interface StartOffHandler extends RequestHandler, CheckHandler {
    }

    /** The handler that asks for the phone's state when a web page reads it. */
    interface H5TakeHandler extends RequestHandler, CheckHandler {
    }

    /** The handler that asks for storage when an image is saved. */
    interface SaveImageHandler extends RequestHandler, CheckHandler {
    }
}
