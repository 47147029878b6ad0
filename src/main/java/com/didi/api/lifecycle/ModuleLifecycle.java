/*
 * Contract a functional module implements so it is told when its lifecycle starts and stops.
 */
package com.didi.api.lifecycle;

/**
 * 功能模块实现该接口，感知生命周期
 */

public interface ModuleLifecycle {

    void onStart();

    void onStop();
}
