package com.didi.hawiinav.route.model;

/** Told where a route's GPS fixes were matched. */
public interface MatchListener {
}
