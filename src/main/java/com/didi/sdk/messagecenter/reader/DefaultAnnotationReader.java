/*
 * Reads PushRegistration from a class and keeps the results in static maps shared by all instances
 * and subclasses, so repeated lookups skip reflection. Ids come back as decimal strings, and the
 * type name is the push type's name.
 */
package com.didi.sdk.messagecenter.reader;

import androidx.annotation.NonNull;

import com.didi.sdk.messagecenter.annotation.PushRegistration;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DefaultAnnotationReader implements AnnotationReader {
    /**
     * Static so the cache outlives the new reader the factory creates on each call; entries are
     * keyed by class.
     */
    private static final Map<Class, Set<String>> idCache
            = new LinkedHashMap<>();
    private static final Map<Class, String> typeNameCache
            = new LinkedHashMap<>();

    @Override
    public int getPrimaryId(
            @NonNull Class<?> cls
    ) {
        // No primary id is derived here, so callers get 0 for every class.
        return 0;
    }

    @Override
    public Set<String> getIds(
            @NonNull Class<?> cls
    ) {
        if (idCache.containsKey(cls)) {
            return idCache.get(cls);
        }

        // An unannotated class returns null and is not cached, so each later call repeats the
        // reflection check. An annotation with no ids caches and returns an empty set.
        if (cls.isAnnotationPresent(PushRegistration.class)) {
            final PushRegistration annotation
                    = cls.getAnnotation(PushRegistration.class);
            if (annotation != null) {
                final Set<String> ids = new HashSet<>();
                final int[] idArray = annotation.ids();
                if (idArray != null && idArray.length > 0) {
                    for (final int id : idArray) {
                        // For example, ids = {1001, 1002} gives the set {"1001","1002"}. Order is
                        // not kept because it is a HashSet.
                        ids.add("" + id);
                    }
                }
                idCache.put(cls, ids);
                return ids;
            }
        }
        return null;
    }

    @Override
    public String getTypeName(
            @NonNull Class<?> cls
    ) {
        if (typeNameCache.containsKey(cls)) {
            return typeNameCache.get(cls);
        }

        if (cls.isAnnotationPresent(PushRegistration.class)) {
            final PushRegistration annotation
                    = cls.getAnnotation(PushRegistration.class);
            if (annotation != null) {
                final String name
                        = annotation.pushType().getName();
                typeNameCache.put(cls, name);
                return name;
            }
        }
        // An unannotated class gets an empty string, uncached, whereas getIds returns null.
        return "";
    }

}
