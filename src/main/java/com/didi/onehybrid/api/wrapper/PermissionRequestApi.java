package com.didi.onehybrid.api.wrapper;

import android.net.Uri;

/** A page's request for device resources such as the camera. */
public interface PermissionRequestApi {
    Uri getOriginEntity();

    String[] getResources();

    void grant(String[] resources);

    void deny();

    Object getOriginObject();
}
