/*
 * Starts a payment by opening the universal pay activity on top of the current foreground
 * activity. An optional params provider, set through setPayCallback, supplies the app id,
 * terminal, host and theme, which are read on each startPay call. Each outcome reaches the
 * caller's callback, and a success is also recorded with the intercept router under the trade id.
 * Pay listeners live in one static set shared by all instances.
 */
package com.didi.sdk.foundation.pay;

import android.app.Activity;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.kf.universal.open.UniversalPayAPI;
import com.kf.universal.open.callback.UniversalPayCallback;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付业务接口实现.
 */
@ProcedureDeclaration(value = PayService.class)
public class PayServiceImpl implements PayService {
    private static final String LOG_TAG = "PayService -> ";

    /**
     * A ConcurrentHashMap backs this set so listeners can be added and removed from different
     * threads; that map rejects null, so adding a null listener throws NullPointerException.
     */
    static final Set<PayListener> payListeners = Collections
            .newSetFromMap(new ConcurrentHashMap<PayListener, Boolean>());

    /**
     * Stays null until setPayCallback is called; buildPayParams then leaves wxAppId, tcTerminal,
     * host and theme unset.
     */
    private ParamsProvider paramsProvider;

    @Override
    public void setPayCallback(ParamsProvider callback) {
        this.paramsProvider = callback;
    }

    /**
     * 发起支付
     */
    @Override
    public void startPay(final String outTradeId, final int source, final String tradeId, final PayCallback callback) {
        final Activity activity = ContextProviderService.getInstance().getCurrentActivity();
        // With no usable activity the pay screen cannot be shown, so the caller gets a failure at
        // once and nothing is launched.
        if (ActivityUtils.isActivityInvalid(activity)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        try {
            UniversalPayAPI.startPayActivity(activity, buildPayParams(outTradeId, source), new UniversalPayCallback() {
                @Override
                public void onSuccess() {
                    // Success is recorded under tradeId, not outTradeId, before the caller is
                    // told.
                    InterceptRouter.getInstance().recordPaySuccess(tradeId);
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    if (null != callback) {
                        callback.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building params or launching, such as a non-numeric access key
            // id, is logged and turned into a failure callback instead of reaching the caller.
            BusinessLogger.getInstance().error(LOG_TAG, "Failed to performPay. ", e);
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    public void addPayListener(PayListener listener) {
        payListeners.add(listener);
    }

    @Override
    public void removePayListener(PayListener listener) {
        payListeners.remove(listener);
    }

    /**
     * 构建参数
     */
    private UniversalPayParams buildPayParams(String outTradeId, int source) {
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = outTradeId;
        params.source = source;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id; startPay
        // catches it.
        params.accessKeyId = Integer.parseInt(AppInfoService.getInstance().getAccessKeyId());
        params.outToken = UserSession.getInstance().getToken();
        if (paramsProvider != null) {
            params.wxAppId = paramsProvider.getWxAppId();
            params.tcTerminal = paramsProvider.getTcTerminal();
            // The provider gives only a key; the request environment service resolves it to the
            // actual host.
            params.host = RequestEnvService.getInstance().getHost(paramsProvider.getHostKey());
            int payType = paramsProvider.getTheme();
            params.theme = mapPayType(payType);
        }
        return params;
    }

    /**
     * 设置支付样式
     */
    private int mapPayType(int payType) {
        // Only 1 keeps its value; every other theme, e.g. 0 or 3, maps to 2.
        switch (payType) {
            case 1:
                return 1;
            case 2:
            default:
                return 2;
        }
    }
}
