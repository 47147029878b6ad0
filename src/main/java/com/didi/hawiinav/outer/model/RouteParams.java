package com.didi.hawiinav.outer.model;

/**
 * The parameters a signed route request is built from.
 */
public class RouteParams {
}
