/*
 * Interceptor that re-sends external push messages through DPushManager before the chain
 * continues. intercept takes the context and message from the chain. dispatch filters them by
 * action and channel, and handleArrive or handleClick wraps the raw string in a DPushBody for
 * DPushManager. The same message object is passed on whether or not dispatch handled it.
 */
package com.didi.sdk.messagecenter.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.dispatcher.InterceptedMessage;
import com.didi.sdk.messagecenter.dispatcher.Interceptor;
import com.didi.sdk.messagecenter.util.LogUtil;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushBody;
import com.didi.sdk.push.manager.DPushManager;
import com.didi.sdk.push.manager.DPushType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 适配原有逻辑 分发外部push
 */
public class LegacyExternalPushInterceptor implements Interceptor {
    @Override
    public void intercept(Chain chain) {
        Context context = chain.getContext();
        InterceptedMessage message = chain.getMessage();
        dispatch(
                context,
                message.data,
                message.channel,
                message.action
        );
        // Called after dispatch, so DPushManager receivers see the message before the chain moves
        // on; this runs even when dispatch matched nothing.
        chain.proceed(message);
    }

    private void dispatch(Context context, String content, String channel,
                          ExternalMessage.Action action) {
        LogUtil.log("LegacyExternalPushInterceptor#handle: " + channel + "|" + action);

        // A null payload is dropped here, but intercept still proceeds with the chain.
        if (content == null) {
            return;
        }

        // Only pass-through arrivals on three channels and clicks on four channels are forwarded.
        // Any other pair does nothing; for example, a click on the GEITUI channel is ignored.
        if (action == ExternalMessage.Action.PASS_THROUGH_ARRIVE) {
            if (TextUtils.equals(channel, DPushType.GEITUI_PUSH.getName())
                    || TextUtils.equals(channel, DPushType.HUAWEI_PUSH.getName())
                    || TextUtils.equals(channel, DPushType.MSGGATE_PUSH.getName())) {
                handleArrive(context, content, channel, action);
            }
        } else if (action == ExternalMessage.Action.CLICK) {
            if (TextUtils.equals(channel, DPushType.XIAOMI_PUSH.getName())
                    || TextUtils.equals(channel, DPushType.HUAWEI_PUSH.getName())
                    || TextUtils.equals(channel, DPushType.VIVO_PUSH.getName())
                    || TextUtils.equals(channel, DPushType.OPPO_PUSH.getName())) {
                handleClick(context, content, channel, action);
            }
        }
    }

    private void handleArrive(Context context, String content, String channel,
                              ExternalMessage.Action action) {
        try {
            // An empty string skips everything. A payload that is not a JSON object throws
            // JSONException, which is caught below, so nothing is dispatched.
            if (!TextUtils.isEmpty(content)) {
                DPushBody body = new DPushBody();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                body.setData(content.getBytes());

                JSONObject jsonObject = new JSONObject(content);
                // A message with an lt field is dispatched once under that integer; for example,
                // {"lt":5} goes out with key "5". A non-integer lt throws and is caught. Every
                // arrival uses the GEITUI channel name, whatever the incoming channel was.
                if (jsonObject.has("lt")) {
                    int type = jsonObject.getInt("lt");
                    DPushManager.getInstance()
                            .dispatcherPush(DPushType.GEITUI_PUSH.getName(), body, type + "");

                } else {
                    // Without lt, the payload is dispatched under businessid ("-1" when it is
                    // absent), then under "try_driver", and then passed to onNotice. The same body
                    // object is reused for all three.
                    int busineId = jsonObject.optInt("businessid", -1);
                    DPushManager.getInstance()
                            .dispatcherPush(DPushType.GEITUI_PUSH.getName(), body, busineId + "");

                    DPushManager.getInstance()
                            .dispatcherPush(DPushType.GEITUI_PUSH.getName(), body, "try_driver");

                    DPushManager.getInstance().onNotice(body.getData(), context);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleClick(Context context, String content, String channel,
                             ExternalMessage.Action action) {
        // Clicks from any accepted channel are dispatched under the XIAOMI channel name with no
        // type key. content is non-null here because dispatch returned early on null.
        DPushBody body = new DPushBody();
        body.setData(content.getBytes());
        DPushManager.getInstance().dispatcherPush(DPushType.XIAOMI_PUSH.getName(), body);
    }
}
