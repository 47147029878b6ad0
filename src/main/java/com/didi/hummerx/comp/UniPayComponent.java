package com.didi.hummerx.comp;

import android.app.Activity;
import android.content.Context;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.render.component.Invoker;
import com.kf.universal.open.UniversalPayAPI;
import com.kf.universal.open.callback.UniversalPayCallback;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The script class UniPay: opens the cashier for an order (a payment or a prepayment) and tells
 * the script's callback true on success, false on failure. Closing forgets the pending callback.
 */
public class UniPayComponent implements Invoker {
    private final Map<Long, ICallback> pending = new HashMap<>();

    @Override
    public String getName() {
        return "UniPay";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        switch (methodName) {
            case "openUniPay":
            case "openUniPrepay":
                open(context.getContext(), objectId, params);
                return null;
            case "closePay":
            case "closePrePay":
                pending.remove(objectId);
                return null;
            default:
                return null;
        }
    }

    private void open(Context context, long objectId, Object... params) {
        Map<?, ?> args = params.length > 0 && params[0] instanceof Map ? (Map<?, ?>) params[0] : new HashMap<>();
        ICallback callback = params.length > 1 && params[1] instanceof ICallback ? (ICallback) params[1] : null;
        if (!(context instanceof Activity)) {
            if (callback != null) {
                callback.call(false);
            }
            return;
        }
        UniversalPayParams payParams = new UniversalPayParams();
        payParams.outTradeId = string(args.get("outTradeId"));
        payParams.outToken = string(args.get("outToken"));
        payParams.cityId = string(args.get("cityId"));
        payParams.appID = string(args.get("appID"));
        payParams.source = number(args.get("source"));
        payParams.accessKeyId = number(args.get("accessKeyId"));
        pending.put(objectId, callback);
        UniversalPayAPI.startPayActivity((Activity) context, payParams, new UniversalPayCallback() {
            @Override
            public void onSuccess() {
                finish(objectId, true);
            }

            @Override
            public void onFailure() {
                finish(objectId, false);
            }
        });
    }

    private void finish(long objectId, boolean success) {
        ICallback callback = pending.remove(objectId);
        if (callback != null) {
            callback.call(success);
        }
    }

    private static String string(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
