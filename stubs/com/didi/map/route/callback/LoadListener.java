/* Stand-in for the in-house map engine SDK (com.didi.map.route.callback): only named as a type in the route display contracts. */
package com.didi.map.route.callback;

public interface LoadListener {
}
