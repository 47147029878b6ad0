package com.didi.sdk.messagecenter.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.messagecenter.binding.MessageCallback;

import org.json.JSONObject;

/**
 * A message of a vendor push channel (Getui, Huawei, Xiaomi, OPPO, vivo, the message gate): the
 * channel's name, whether it arrived or was clicked, and its text.
 */
public class ExternalMessage<T> extends PushMessage {
    public enum Action {
        PASS_THROUGH_ARRIVE, CLICK
    }

    public final String channel;
    public final Action action;
    public final String body;

    public ExternalMessage(String channel, Action action, String body) {
        this.channel = channel;
        this.action = action;
        this.body = body;
    }

    /**
     * Handles external messages on its looper: an arrival shows the message's title and content as
     * a notification, unless overridden; a click is the subclass's.
     */
    public abstract static class Handler implements MessageCallback<ExternalMessage> {
        private static final String CHANNEL_ID = "external_push";
        private final android.os.Handler handler;

        protected Handler(Looper looper) {
            handler = new android.os.Handler(looper);
        }

        @Override
        public void onMessage(@NonNull final ExternalMessage message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (message.action == Action.CLICK) {
                        onMessageClick(message);
                    } else {
                        onPassThroughMessageArrive(message);
                    }
                }
            });
        }

        public void onPassThroughMessageArrive(ExternalMessage<?> message) {
            Context context = ContextProviderService.getInstance().getContext();
            JSONObject json;
            try {
                json = new JSONObject(message.body);
            } catch (Exception e) {
                return;
            }
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(json.optString("title"))
                    .setContentText(json.optString("content"))
                    .setAutoCancel(true);
            manager.notify(message.body.hashCode(), builder.build());
        }

        public abstract void onMessageClick(ExternalMessage<?> message);
    }
}
