/* Stand-in for the in-house map engine SDK (com.didi.map.core.element): a navigation element the renderer shows, hides or updates. */
package com.didi.map.core.element;

public class NavElement {
    public int type;

    public NavElement(int type) {
        this.type = type;
    }
}
