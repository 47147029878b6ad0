package com.didi.greatwall.protocol;

import android.content.Context;
import android.os.Bundle;

/**
 * The GreatWall check engine's component type (a step shown by the engine itself).
 */
public interface Component {
    void onCreate(Context context, Bundle parameter, Callback callback);

    void onDestroy();
}
