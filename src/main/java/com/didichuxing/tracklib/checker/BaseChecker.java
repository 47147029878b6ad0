package com.didichuxing.tracklib.checker;

import com.didichuxing.tracklib.RiskBehavior;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import java.util.List;

/**
 * A checker fed with samples; its analysis runs through the context's worker and a risk it finds
 * goes to the context.
 */
public abstract class BaseChecker<T> implements Runnable {
    private final CheckerContext<T> context;
    private volatile boolean running;

    protected BaseChecker(CheckerContext<T> context) {
        this.context = context;
    }

    public abstract void onLocation(T data);

    protected abstract ConfigType getConfigType();

    public abstract int getFlag();

    public abstract void reset();

    public abstract int getCapacity();

    /** The analysis queued by {@link #execute(Runnable)} with this checker; none by default. */
    @Override
    public void run() {
    }

    /** True while an analysis is queued or running. */
    public boolean isRunning() {
        return running;
    }

    protected void setRunning(boolean running) {
        this.running = running;
    }

    protected void execute(Runnable task) {
        context.execute(task);
    }

    protected void notifyRisk(RiskBehavior behavior, List<T> data) {
        context.onRiskFound(getConfigType(), behavior, data);
    }

    protected void notifyWarn(GeoLocation location, String key, int code, int warnType) {
        context.onWarnFound(getConfigType(), location, key, code, warnType);
    }
}
