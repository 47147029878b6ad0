/* Stand-in for the in-house photo gallery (picker) SDK, which no registry serves: init keeps the
 * application that the gallery screens would open from; no gallery screen is part of this app. */
package com.didichuxing.gallery;

import android.app.Application;

public final class GalleryInitHelper {
    private static volatile Application application;

    private GalleryInitHelper() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
