/*
 * Reader for UnifyMessage classes. Ids and type name always come from the annotation on
 * UnifyMessage.RAW, whatever class is passed. getPrimaryId instead reads the first id of the
 * passed class itself and caches it in its own static map.
 */
package com.didi.sdk.messagecenter.reader;

import androidx.annotation.NonNull;

import com.didi.sdk.messagecenter.annotation.PushRegistration;
import com.didi.sdk.messagecenter.model.UnifyMessage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UnifyMessageReader extends DefaultAnnotationReader {
    private static final Class rawClass = UnifyMessage.RAW.class;
    private static final Map<Class, Integer> primaryIdCache
            = new LinkedHashMap<>();

    @Override
    public Set<String> getIds(
            @NonNull Class<?> cls
    ) {
        // The argument is ignored, so every UnifyMessage class shares RAW's cached id set.
        return super.getIds(rawClass);
    }

    @Override
    public String getTypeName(
            @NonNull Class<?> cls
    ) {
        return super.getTypeName(rawClass);
    }

    @Override
    public int getPrimaryId(
            @NonNull Class<?> cls
    ) {
        if (primaryIdCache.containsKey(cls)) {
            return primaryIdCache.get(cls);
        }

        if (cls.isAnnotationPresent(PushRegistration.class)) {
            final PushRegistration annotation
                    = cls.getAnnotation(PushRegistration.class);
            if (annotation != null) {
                final int[] ids = annotation.ids();
                // For example, ids = {7, 8} caches and returns 7. An empty array or a missing
                // annotation returns 0 and is not cached.
                if (ids.length > 0) {
                    final int primaryId = ids[0];
                    primaryIdCache.put(cls, primaryId);
                    return primaryId;
                }
            }
        }
        return 0;
    }
}
