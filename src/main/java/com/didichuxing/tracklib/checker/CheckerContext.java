package com.didichuxing.tracklib.checker;

import com.didichuxing.tracklib.RiskBehavior;

import java.util.List;

/** What a checker is given by the tracker that feeds it: a worker for its analysis and a place for the risks it finds. */
public interface CheckerContext<T> {
    void execute(Runnable task);

    void onRiskFound(ConfigType type, RiskBehavior behavior, List<T> data);
}
