/*
 * Maps an order object to the presenter and view pair that drives navigation for it, passing the
 * order id and stage stored earlier through the setters. makePresenter tests the order's type in a
 * fixed sequence and returns on the first match, so an object that matches several types gets the
 * earliest branch. Along the way it records a trace source and, for some types, an order type on
 * the shared TraceParams singleton. It returns null when no type matches or when a typed order has
 * an unknown sub type.
 */
package com.didi.nav.sdk.driver;

import android.content.Context;

import com.didi.nav.sdk.BusinessFactory;
import com.didi.nav.sdk.NavSdk;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.business.hitch.HitchView;
import com.didi.nav.sdk.driver.trace.TraceParams;
import com.didichuxing.map.maprouter.sdk.base.StaticOrder;
import com.didichuxing.map.maprouter.sdk.base.HitchOrder;
import com.didichuxing.map.maprouter.sdk.base.BaseOrder;
import com.didichuxing.map.maprouter.sdk.base.ExtraOrder;
import com.didichuxing.map.maprouter.sdk.base.SubExtraOrder;
import com.didichuxing.map.maprouter.sdk.base.IntercityOrder;
import com.didichuxing.map.maprouter.sdk.base.BikeOrder;
import com.didichuxing.map.maprouter.sdk.base.ServiceOrder;
import com.didichuxing.map.maprouter.sdk.base.TypedOrder;
import com.didichuxing.map.maprouter.sdk.base.ModeOrder;
import com.didichuxing.map.maprouter.sdk.base.CruiseOrder;

public class DriverBusinessFactory implements BusinessFactory {

    private static final String TAG = "DriverBusinessFactory ";

    private NavSdk.TripContext tripContext;

    /**
     * Empty until setOrderId is called; makePresenter reads this field and orderStage at call
     * time, so set both before calling it.
     */
    private String orderId = "";
    private int orderStage;

    public DriverBusinessFactory(NavSdk.TripContext tripContext) {
        this.tripContext = tripContext;
    }
 
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    @Override
    public BasePresenter makePresenter(Context context, BaseOrder order) {

        NavLog.log(TAG, "makePresenter orderId:" + orderId + ", orderStage:" + orderStage);

        // Written on each call before any branch, including calls that end up returning null.
        TraceParams.getInstance().setSource("5");

        if (order instanceof StaticOrder) {
            // Static and service orders also take the play-order map margins from the trip
            // context.
            return new com.didi.nav.sdk.driver.staticorder.play.PlayOrderPresenter(new com.didi.nav.sdk.driver.staticorder.play.PlayOrderView(tripContext), orderId, orderStage,
                    tripContext.getPlayOrderMapBottomMargin(),tripContext.getPlayOrderMapLeftMargin(),tripContext.getPlayOrderMapRightMargin());
        }

        if (order instanceof ServiceOrder) {
            return new com.didi.nav.sdk.driver.staticorder.service.ServiceOrderPresenter(new com.didi.nav.sdk.driver.staticorder.service.ServiceOrderView(tripContext), orderId, orderStage,
                    tripContext.getPlayOrderMapBottomMargin(),tripContext.getPlayOrderMapLeftMargin(),tripContext.getPlayOrderMapRightMargin());
        }

        if (order instanceof HitchOrder) {
            // Only the hitch, extra and bike branches set an order type; the others leave whatever
            // value an earlier call stored.
            TraceParams.getInstance().setOrderType(1);
            return new com.didi.nav.sdk.driver.business.hitch.HitchPresenter(new HitchView(tripContext), orderId, orderStage);
        }

        if (order instanceof ExtraOrder) {
            TraceParams.getInstance().setOrderType(1);
            // SubExtraOrder is tested only inside the ExtraOrder branch, so it is reached only for
            // orders that are both; every other extra order gets ExtraOrderPresenter.
            if (order instanceof SubExtraOrder) {
                return new com.didi.nav.sdk.driver.waitpage.presenter.WaitBusinessPresenter(new com.didi.nav.sdk.driver.business.wait.WaitBusinessView(tripContext), orderId, orderStage);
            } else {
                return new com.didi.nav.sdk.driver.staticorder.extra.ExtraOrderPresenter(new com.didi.nav.sdk.driver.staticorder.extra.ExtraOrderView(tripContext), orderId, orderStage);
            }
        }

        if (order instanceof BikeOrder) {
            TraceParams.getInstance().setOrderType(2);
            return new com.didi.nav.sdk.driver.business.bike.BikePresenter(new com.didi.nav.sdk.driver.business.bike.BikeView(tripContext), orderId, orderStage);
        }

        if (order instanceof ModeOrder) {
            int mode = ((ModeOrder) order).getMode();
            // Mode 1 gets the special presenter; 0 and every other value fall back to the normal
            // one.
            switch (mode) {
                case 1:
                    return new com.didi.nav.sdk.driver.mode.special.SpecialModePresenter(new com.didi.nav.sdk.driver.mode.special.SpecialModeView(tripContext), orderId, orderStage);
                case 0:
                    return new com.didi.nav.sdk.driver.mode.normal.NormalModePresenter(new com.didi.nav.sdk.driver.mode.normal.NormalModeView(tripContext), orderId, orderStage);
                default:
                    return new com.didi.nav.sdk.driver.mode.normal.NormalModePresenter(new com.didi.nav.sdk.driver.mode.normal.NormalModeView(tripContext), orderId, orderStage);
            }
        }

        if (order instanceof IntercityOrder) {
            // The only presenter built without the order id and stage.
            return new com.didi.nav.sdk.driver.business.intercity.IntercityPresenter(new com.didi.nav.sdk.driver.business.intercity.IntercityView(tripContext));
        }

        if (order instanceof TypedOrder) {
            int subType = ((TypedOrder) order).getSubType();
            // Sub types 0 and 2 share the normal presenter and 1 gets the special one; any other
            // value returns null without reaching the cruise check.
            if (subType == 1) {
                    return new com.didi.nav.sdk.driver.typed.special.SpecialTypePresenter(new com.didi.nav.sdk.driver.typed.special.SpecialTypeView(tripContext), orderId, orderStage);
            } else if (subType == 0) {
                    return new com.didi.nav.sdk.driver.typed.normal.NormalTypePresenter(new com.didi.nav.sdk.driver.typed.normal.NormalTypeView(tripContext), orderId, orderStage);
            } else if (subType == 2) {
                    return new com.didi.nav.sdk.driver.typed.normal.NormalTypePresenter(new com.didi.nav.sdk.driver.typed.normal.NormalTypeView(tripContext), orderId, orderStage);
            } else {
                return null;
            }
        }

        if (order instanceof CruiseOrder){
            return new com.didi.nav.sdk.driver.staticorder.cruise.CruisePresenter(new com.didi.nav.sdk.driver.staticorder.cruise.CruiseView(tripContext), orderId, orderStage);
        }
        // Also returned for a null order, since instanceof is false for null.
        return null;
    }
}
