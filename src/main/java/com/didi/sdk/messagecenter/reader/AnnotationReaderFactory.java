/*
 * Chooses an AnnotationReader by message class, testing UnifyMessage first, then ExternalMessage,
 * and falling back to the default reader. A new reader is created on every call, while the
 * readers' caches are static.
 */
package com.didi.sdk.messagecenter.reader;

import androidx.annotation.NonNull;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.messagecenter.model.UnifyMessage;

public class AnnotationReaderFactory {
    public static AnnotationReader createReader(
            @NonNull Class<?> cls
    ) {
        if (UnifyMessage.class.isAssignableFrom(cls)) {
            return new UnifyMessageReader();
        } else if (ExternalMessage.class.isAssignableFrom(cls)) {
            return new ExternalMessageReader();
        } else {
            return new DefaultAnnotationReader();
        }
    }
}
