package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.alipay.AlipaySign;
import com.didi.payment.sign.sdk.sign.monthpay.MonthPayImpl;
import com.didi.payment.sign.sdk.sign.web.WebSign;

/**
 * The sign channel of a channel id: 134 signs in the Alipay app, 183 in the FinPay web page, 308 (month
 * pay) in the Hebe SDK; others have none.
 */
public final class SignChannelFactory {
    /** Month pay's channel, as its pay method (MonthPayMethod) names it. */
    static final int MONTH_PAY = 308;

    private SignChannelFactory() {
    }

    public static ISignChannel create(Context context, int channelId) {
        switch (channelId) {
            case 134:
                return new HandlerChannel(new AlipaySign(context));
            case 183:
                return new HandlerChannel(new WebSign(context));
            case MONTH_PAY:
                return new MonthPayImpl(context);
            default:
                return null;
        }
    }

    /** Drives a sign handler as a channel. */
    private static final class HandlerChannel implements ISignChannel {
        private final SignHandler handler;

        HandlerChannel(SignHandler handler) {
            this.handler = handler;
        }

        @Override
        public void sign(SignParam param, SignCallback callback) {
            handler.startSign(param, callback);
        }

        @Override
        public void onActivityResume() {
            handler.onResumeSign();
        }

        @Override
        public void onActivityResult(int resultCode) {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public boolean isInstalled() {
            return handler.isAppInstalled();
        }
    }
}
