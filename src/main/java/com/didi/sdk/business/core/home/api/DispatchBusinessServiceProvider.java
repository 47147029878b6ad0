package com.didi.sdk.business.core.home.api;

import android.content.Context;

/**
 * The dispatch tasks that the home page offers: accepting and ending a task, its pages and its
 * pushed updates; found through the service loader.
 */
public interface DispatchBusinessServiceProvider {

    void startDispatchNaviActivity(DispatchInterfaceModel.DispatchNaviActivityModel naviActivityData);

    void startDispatchWaitActivity(String dispatchId, Context context);

    void requestDispatchAccept(String dispatchId, Callback callback);

    void requestDispatchEnd(String dispatchId, int eventType, Callback callback);

    void registerDispatchDMCListener();

    void unRegisterDispatchDMCListener();

    void destroyDispatchModuleActivity();

    /** The server's answer to a dispatch request. */
    interface Callback {
        void onSuccess(Object data);

        void onFail(Object data);
    }
}
