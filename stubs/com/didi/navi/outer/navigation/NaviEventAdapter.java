/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

/** A NaviEventListener that overrides only what it needs. */
public interface NaviEventAdapter extends NaviEventListener {
}
