/*
 * Declares how targets are bound to push messages. A target is bound directly with a message type,
 * or through a builder where an optional converter and message type are set before subscribe
 * supplies the callback. unbind releases the same target.
 */
package com.didi.sdk.messagecenter.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.messagecenter.model.PushMessage;

public interface MessageBinder {

    interface BindingBuilder {
        BindingBuilder withConverter(
                @Nullable MessageConverter converter
        );

        BindingBuilder withMessageType(
                @NonNull Class<? extends PushMessage> messageType
        );

        /**
         * Ends the builder chain: it returns void, so withConverter and withMessageType must be
         * called before it.
         */
        void subscribe(
                @NonNull MessageCallback callback
        );
    }

    void bindWithType(
            @NonNull Object target,
            @NonNull Class<? extends PushMessage> messageType
    );

    BindingBuilder bind(
            @NonNull Object target
    );

    BindingBuilder bindLifecycle(
            @NonNull LifecycleOwner lifecycleOwner
    );

    void unbind(
            @NonNull Object target
    );
}
