/*
 * Listener contract for an install: start, module info, float progress, and an int error code.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.ModuleInfo;

public interface InstallListener {
    public void onStart();

    public void onModuleInfo(ModuleInfo moduleInfo);

    public void onProgress(float value);

    public void onError(int errocode);
}
