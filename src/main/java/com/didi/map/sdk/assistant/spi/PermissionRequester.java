/*
 * Declares a pluggable permission flow: request from an Activity, FragmentActivity or Fragment,
 * pass the system result on together with its PermissionHost, and check the grant state for a
 * FragmentActivity.
 */
package com.didi.map.sdk.assistant.spi;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.sdk.assistant.ui.PermissionHost;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface PermissionRequester {
    public void requestPermission(Activity activity);
    public void requestPermission(FragmentActivity fragmentActivity);
    public void requestPermission(Fragment fragment);
    public void onRequestPermissionsResult(PermissionHost host, int requestCode, String[] permissions, int[] grantResults);
    public boolean checkPermission(FragmentActivity fragmentActivity);
}
