package com.didi.map.sdk.assistant.orangeproxy;

import android.app.Activity;
import android.os.Bundle;

/**
 * Makes the voice assistant a page shows for one scene.
 */
public final class AssistantFactory {

    private AssistantFactory() {
    }

    public static AssistantView create(Activity activity, String scene, Bundle params) {
        if (activity == null) {
            return null;
        }
        return new AssistantView(activity, scene, params);
    }
}
