package com.didichuxing.tracklib.checker;

import com.didichuxing.tracklib.RiskBehavior;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import java.util.List;

/**
 * What a checker is given by the tracker that feeds it: a worker for its analysis and a place for
 * the risks it finds and the hazards ahead it warns of.
 */
public interface CheckerContext<T> {
    void execute(Runnable task);

    void onRiskFound(ConfigType type, RiskBehavior behavior, List<T> data);

    /** A hazard ahead: where it lies, the key and code of the warn data it came from, and its kind. Ignored by default. */
    default void onWarnFound(ConfigType type, GeoLocation location, String key, int code, int warnType) {
    }
}
