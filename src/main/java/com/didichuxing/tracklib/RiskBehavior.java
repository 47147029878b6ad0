package com.didichuxing.tracklib;

/** A risky driving behaviour that a checker found. */
public enum RiskBehavior {
    ACCELERATION
}
