package com.didi.sdk.foundation.permission;

import android.content.Context;

import com.didi.sdk.business.api.PermissionDelegate;
import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.foundation.permission.model.H5TakePermission;
import com.didi.sdk.foundation.permission.model.H5TakePicPermission;
import com.didi.sdk.foundation.permission.model.SaveImagePermission;
import com.didi.sdk.foundation.permission.model.StartOffPermissionHandler;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@ProcedureDeclaration(value = PermissionServiceProvider.class)
public class PermissionManager implements PermissionServiceProvider {
    private PermissionDelegate delegate;
    /**
     * Listeners grouped by request code; both map and sets are concurrent so notify can iterate
     * while listeners are added or removed.
     */
    private Map<Integer, Set<PermissionListener>> listenerMap;

    public PermissionManager() {
        listenerMap = new ConcurrentHashMap<>();
    }

    @Override
    public void setDelegate(PermissionDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public PermissionDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void addListener(int requestCode, PermissionListener listener) {
        // Get-then-put is not atomic: two threads adding the first listener for one code can each
        // create a set, and the listener in the replaced set is lost.
        Set<PermissionListener> listeners = listenerMap.get(requestCode);
        if (listeners == null) {
            listeners = Collections
                    .newSetFromMap(new ConcurrentHashMap<PermissionListener, Boolean>());
            listenerMap.put(requestCode, listeners);
        }
        listeners.add(listener);
    }

    @Override
    public void removeListener(int requestCode, PermissionListener listener) {
        Set<PermissionListener> listeners = listenerMap.get(requestCode);
        if (listeners == null) {
            return;
        }
        // Emptied sets stay in the map; the notify methods treat an empty set the same as no
        // entry.
        listeners.remove(listener);
    }

    @Override
    public void notifyGranted(int requestCode, PermissionScene scene) {
        // Listeners stay registered after notification, so they are called again on every later
        // result for the same code.
        Set<PermissionListener> listeners = listenerMap.get(requestCode);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        for (PermissionListener listener : listeners) {
            listener.onGranted(scene);
        }
    }

    @Override
    public void notifyDenied(int requestCode, PermissionScene scene) {
        Set<PermissionListener> listeners = listenerMap.get(requestCode);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        for (PermissionListener listener : listeners) {
            listener.onDenied(scene);
        }
    }

    @Override
    public int checkPermission(PermissionScene scene, PermissionListener listener) {
        // Checking delegates to PermissionUtil.requestPermission, and requesting (below) to
        // checkPermissionAsync; the names are crossed and the int result is passed through
        // unchanged.
        return PermissionUtil.requestPermission(scene, listener);
    }

    @Override
    public void requestPermission(PermissionScene scene, boolean needShowDialog, PermissionCallback callback) {
        PermissionUtil.checkPermissionAsync(scene, needShowDialog, callback);
    }

    @Override
    public boolean isGranted(PermissionScene scene, boolean needRequest) {
        return PermissionUtil.isGranted(scene, needRequest);
    }

    @Override
    public void showPermissionDialog(Context context,String permission) {
        PermissionUtil.gotoAppSettingPage(context, permission);
    }

    @Override
    public H5TakePicHandler getH5TakePicHandler() {
        return H5TakePicPermission.getInstance();
    }

    @Override
    public StartOffHandler getStartOffHandler() {
        return StartOffPermissionHandler.getInstance();
    }

    @Override
    public H5TakeHandler getH5TakeHandler() {
        return H5TakePermission.getInstance();
    }

    @Override
    public SaveImageHandler getSaveImageHandler() {
        return SaveImagePermission.getInstance();
    }

}
