/*
 * Tracks which of four window states applies and reports every state it sets to one listener. The
 * state changes through three paths. Callbacks from the online-state service set ARMED or IDLE.
 * Application-wide activity lifecycle callbacks set ACTIVITY or SERVING when a business or serving
 * activity is created. refreshState recomputes the state from scratch, and runs both at
 * construction and when such an activity is destroyed. With a null listener the constructor
 * registers nothing, so the state stays at its default of 0.
 */
package com.didi.sdk.business.core.assistantwindow;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.BusinessActivityChecker;
import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.util.ActivityLifecycleAdapter;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.core.assistantwindow.AssistantWindowStateManager.OnStateChangedListener.WindowState;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AssistantWindowStateManager implements OnlineStateBusinessServiceProvider.OnlineStateListener {

    private final OnStateChangedListener listener;

    /**
     * Written only through setState. It starts at 0, which is STATE_IDLE, until the first setState
     * call.
     */
    @WindowState
    private int state;

    public AssistantWindowStateManager(OnStateChangedListener listener) {
        this.listener = listener;
        // refreshState runs before any registration, so the listener hears the initial state
        // during construction.
        if(listener != null) {
            refreshState();
            OnlineStateBusinessService.getInstance().addListener(this);
            registerActivityCallbacks();
        }
    }

    @Override
    public void onStartOff(boolean success, Bundle params) {
        // The success flag and params are ignored, and ARMED replaces any current state, including
        // SERVING or ACTIVITY.
        setState(WindowState.STATE_ARMED);
    }

    @Override
    public void onEndOff(boolean success, Bundle params) {
        setState(WindowState.STATE_IDLE);
    }

    @WindowState
    public int getState() {
        return state;
    }

    // Serving wins over an open business activity, which wins over the online state.
    public void refreshState() {
        // For example, with no current serving, a current activity that is not a business one, and
        // the service reporting online, the state becomes STATE_ARMED.
        if(ServingManager.getInstance().getServingState().getCurrentServing() != null) {
            setState(WindowState.STATE_SERVING);
        } else if(BusinessActivityChecker.getInstance().isBusinessActivity(ContextProviderService.getInstance()
                .getCurrentActivity())) {
            setState(WindowState.STATE_ACTIVITY);
        } else {
            if(OnlineStateBusinessService.getInstance().isOnline()) {
                setState(WindowState.STATE_ARMED);
            } else {
                setState(WindowState.STATE_IDLE);
            }
        }
    }

    /**
     * The listener is notified on every call, even when the new state equals the old one.
     */
    private void setState(@WindowState int state) {
        this.state = state;
        if(listener != null) {
            listener.onStateChanged(state);
        }
    }

    private void registerActivityCallbacks() {
        ContextProviderService.getInstance().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Business is checked before serving here, so an activity matching both gives
                // ACTIVITY, while in refreshState a current serving outranks a business activity.
                if(BusinessActivityChecker.getInstance().isBusinessActivity(activity)) {
                    setState(WindowState.STATE_ACTIVITY);
                } else if(BusinessActivityChecker.getInstance().isServingActivity(activity)) {
                    setState(WindowState.STATE_SERVING);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The state is recomputed rather than restored to an earlier value, and destroying
                // any other activity leaves the state unchanged.
                if(BusinessActivityChecker.getInstance().isBusinessActivity(activity)
                        || BusinessActivityChecker.getInstance().isServingActivity(activity)) {
                    refreshState();
                }
            }
        });
    }

    public interface OnStateChangedListener {

        @Retention(RetentionPolicy.RUNTIME)
        @interface WindowState {

            /**
             * Default state, used when none of the other states applies.
             */
            int STATE_IDLE = 0;

            /**
             * Set while the online state reports online.
             */
            int STATE_ARMED = 1;

            /**
             * Set when a business activity is open.
             */
            int STATE_ACTIVITY = 2;

            /**
             * Set while serving is in progress or a serving activity is open.
             */
            int STATE_SERVING = 3;
        }

        /**
         * Receives one of the four WindowState values each time setState runs.
         */
        void onStateChanged(@WindowState int state);
    }
}
