/*
 * A flag whose implementers count as allowed unless they override isAllowed.
 */
package com.didi.map.lib.permission;

public interface DefaultFlag {
    default boolean isAllowed() {
        return true;
    }
}
