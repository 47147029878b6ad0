package com.didichuxing.map.maprouter.sdk.base;

/**
 * The entrance to heat-map navigation that a map router may offer.
 */
public interface IHeatNavEntrance {
}
