package com.didi.hawiinav.core.model.car;

/** Distance (metres) and time (seconds) left to the target; state 1 once the engine gave them. */
public class TargetState {
    public int distance;
    public int time;
    public int state;
}
