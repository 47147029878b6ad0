package com.didi.greatwall.procedure;

import android.content.Context;
import android.os.Bundle;

/**
 * The GreatWall check engine's plugin base: the engine calls onCreate, start and
 * onResume in turn, and onDestroy once the step has answered.
 */
public abstract class ProcedureBase implements Procedure {
    public abstract void onCreate(Context context, Bundle params, ProcedureCallback callback);

    public void start() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
