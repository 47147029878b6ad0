package com.didi.sdk.messagecenter.binding;

import androidx.annotation.NonNull;

import com.didi.sdk.messagecenter.model.PushMessage;

/**
 * 消息转换器
 *
 * @param <I> 转换前的消息类型
 * @param <O> 转换后的消息类型
 */
public interface MessageConverter<I extends PushMessage, O extends PushMessage> {
    /**
     * 消息转换接口
     *
     * @param message 转换前的消息实体
     *
     * @return 转换后的消息实体
     */
    @NonNull
    O convert(
            @NonNull I message
    );
}
