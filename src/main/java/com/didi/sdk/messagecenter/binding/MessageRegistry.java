/*
 * Declares a registry that pairs a target with a MessageListener. Its queries report whether a
 * target is registered at all, whether it is registered for a given PushMessage type, or whether
 * it passes the deprecated legacy check.
 */
package com.didi.sdk.messagecenter.binding;

import androidx.annotation.NonNull;

import com.didi.sdk.messagecenter.listener.MessageListener;
import com.didi.sdk.messagecenter.model.PushMessage;

public interface MessageRegistry {
    void register(
            @NonNull Object target,
            @NonNull MessageListener listener
    );

    boolean isRegistered(
            @NonNull Object target
    );

    boolean isRegisteredWithType(
            @NonNull Object target,
            @NonNull Class<? extends PushMessage> type
    );

    /**
     * 用来兼容旧逻辑
     *
     * @param target 查询目标
     *
     * @return true 已注册 false 未注册
     */
    @Deprecated
    boolean isRegisteredLegacy(
            @NonNull Object target
    );
}
