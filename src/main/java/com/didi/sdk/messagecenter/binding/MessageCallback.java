package com.didi.sdk.messagecenter.binding;

import androidx.annotation.NonNull;

import com.didi.sdk.messagecenter.model.PushMessage;

/**
 * 推送消息回调
 */
public interface MessageCallback<T extends PushMessage> {
    /**
     * 收到推送消息时调用
     *
     * @param message 推送消息
     */
    void onMessage(
            @NonNull T message
    );
}
