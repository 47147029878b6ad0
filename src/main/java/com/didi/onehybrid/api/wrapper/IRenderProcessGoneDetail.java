package com.didi.onehybrid.api.wrapper;

/** Why a web view's render process went away. */
public interface IRenderProcessGoneDetail {
    boolean didCrash();

    int rendererPriorityAtExit();
}
