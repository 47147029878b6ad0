/* Stand-in for the in-house map engine SDK (com.didi.map.outer.model): only named as a type in the route display contracts. */
package com.didi.map.outer.model;

public class playStateListener {
}
