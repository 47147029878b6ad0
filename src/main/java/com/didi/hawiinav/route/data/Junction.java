package com.didi.hawiinav.route.data;

/** A junction along a route result, as the guidance records it with the route. */
public class Junction {
}
