package com.didi.common.navigation.data;

/**
 * One segment of a {@link NavigationRoute}, as the route hands out its segments.
 */
public class RouteSegment {
}
