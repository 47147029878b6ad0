/*
 * Reader chosen for ExternalMessage classes. It delegates both lookups to the default reader and
 * inherits its primary id of 0, so its results match the default reader's.
 */
package com.didi.sdk.messagecenter.reader;

import androidx.annotation.NonNull;

import java.util.Set;

public class ExternalMessageReader extends DefaultAnnotationReader {
    @Override
    public Set<String> getIds(
            @NonNull Class<?> cls
    ) {
        return super.getIds(cls);
    }

    @Override
    public String getTypeName(
            @NonNull Class<?> cls
    ) {
        return super.getTypeName(cls);
    }
}
