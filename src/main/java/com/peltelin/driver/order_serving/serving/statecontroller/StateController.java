/*
 * Runs the driver's order state machine by mapping numeric codes to state classes. changeState
 * builds a fresh instance of the mapped class, exits the current state, enters the new one and
 * announces the change. A code must be registered before changeState is called with it; otherwise
 * nothing happens and null is returned. Each transition also refreshes the location reporter's
 * order type from the cached current order. It then sends a local broadcast carrying the caller's
 * status bundle.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.api.model.OrderRequest;
import com.didi.sdk.business.core.locationreport.api.LocationReportImpl;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingController;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 司机端订单状态机，所有状态转换由该控制器执行
 */
public class StateController {
    private ServingController controller;
    /**
     * Maps each code to its state class; registering the same code again replaces the earlier
     * class.
     */
    private final ConcurrentHashMap<Integer, Class<? extends OrderState>> stateClasses
            = new ConcurrentHashMap<>();
    private OrderState currentState;

    public StateController(ServingController controller) {
        this.controller = controller;
    }

    public void registerState(int code, Class<? extends OrderState> stateClass) {
        stateClasses.put(code, stateClass);
    }

    public OrderState changeState(int code, Bundle param, Bundle statusParam) {
        Class<? extends OrderState> stateClass = stateClasses.get(code);
        if (stateClass != null) {
            try {
                // A new instance is built for every transition, so state objects keep no fields
                // across visits. The class needs an accessible no-argument constructor, or the
                // catches below log the failure and null is returned.
                OrderState state = stateClass.newInstance();
                if (currentState != null) {
                    // The old state's onExit runs before the new state enters; exit(Bundle) is not
                    // called here.
                    currentState.onExit();
                    BusinessLogger.getInstance().debug("mCurrentState status is " + currentState.getStateCode() + ", will go to status = " + code);
                } else {
                    BusinessLogger.getInstance().debug("will go to status = " + code);
                }
                // currentState is replaced before enter runs, so a getCurrentState call made
                // during enter already returns the new state.
                currentState = state;
                state.setController(controller);
                state.enter(param);

                NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
                if (order != null) {
                    LocationReportImpl.getInstance().setOrderType(OrderRequest.copyOf(order));
                }
                Intent intent = new Intent("action_order_status_changed");
                intent.putExtra("parameter_status_changed_bundle", statusParam);
                LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                        .sendBroadcast(intent);
                return state;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // An unknown code or a failed instantiation leaves currentState unchanged and sends no
        // broadcast.
        return null;
    }

    public OrderState getCurrentState() {
        return currentState;
    }
}
