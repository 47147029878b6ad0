package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoaders;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

/**
 * The payment service; the app's implementation is found through the service loader.
 */
@ServiceInterface
public interface PayService {

    static PayService getInstance() {
        return ServiceLoaders.load(PayService.class).get();
    }

    /** Gives the values the pay page is opened with. */
    void setPayCallback(ParamsProvider callback);

    /** Opens the pay page for a trade on the screen on top. */
    void startPay(String outTradeId, int source, String tradeId, PayCallback callback);

    void addPayListener(PayListener listener);

    void removePayListener(PayListener listener);

    /** The caller's values for the pay page. */
    interface ParamsProvider {
        String getWxAppId();

        String getTcTerminal();

        /** The key of the request environment whose host payment goes to. */
        String getHostKey();

        int getTheme();
    }

    /** The outcome of one startPay. */
    interface PayCallback {
        void onSuccess();

        void onFailure();
    }

    /** Told when an order is found paid. */
    interface PayListener {
        void onPayStatusChanged(String oid, boolean paid, String text);
    }
}
