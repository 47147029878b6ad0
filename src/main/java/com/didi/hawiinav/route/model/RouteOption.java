/*
 * Adds an integer score, starting at 0, that the inherited equals ignores.
 */
package com.didi.hawiinav.route.model;

public class RouteOption extends RouteInfo {

    public int score= 0;
}
