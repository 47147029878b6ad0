package com.didi.sdk.map.mappoiselect;

/** Counts how often the departure pin was absorbed onto a recommended point on this page. */
public class AbsorbTimesHolder {
    private static final AbsorbTimesHolder INSTANCE = new AbsorbTimesHolder();

    private int absorbTimes;

    public static AbsorbTimesHolder getInstance() {
        return INSTANCE;
    }

    public synchronized int getAbsorbTimes() {
        return absorbTimes;
    }

    public synchronized void increase() {
        absorbTimes++;
    }

    public synchronized void reset() {
        absorbTimes = 0;
    }
}
