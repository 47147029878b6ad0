/* Stand-in for the in-house location SDK: when locating may start, by the permissions granted. */
package com.didichuxing.bigdata.dp.locsdk;

public final class Config {
    private Config() {
    }

    public enum LocatePermissonStrategy {
        LOCATE_IF_ANY_PERMISSION_ALLOWED,
        LOCATE_IF_ALL_PERMISSION_ALLOWED
    }
}
