package com.sdk.address;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The views a host shows for a scene of the search lists: an extra header above the list, and an
 * overlay in place of the empty list. A scene with none keeps the list's own views.
 */
public final class SceneViewProvider {

    private static final SceneViewProvider INSTANCE = new SceneViewProvider();

    private final Map<Integer, View> headerViews = new HashMap<>();
    private final Map<Integer, View> emptyViews = new HashMap<>();

    private SceneViewProvider() {
    }

    public static SceneViewProvider getInstance() {
        return INSTANCE;
    }

    public View getHeaderView(int scene) {
        return headerViews.get(scene);
    }

    public View getEmptyView(int scene) {
        return emptyViews.get(scene);
    }
}
