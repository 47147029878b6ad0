package com.didichuxing.tracklib.checker;

import com.didichuxing.tracklib.common.TrackConfig;

/** A checker that takes each location itself, without a context, and is told the tracker's config. */
public interface Checker<T> {
    void onLocation(T data);

    void reset();

    void onConfig(TrackConfig config);

    /** Whether the checker is among those a flag set selects. */
    boolean hasFlag(int flag);

    boolean isEnabled();

    int getFlag();

    int getCapacity();

    void onClose();
}
