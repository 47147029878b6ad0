/* Stand-in for the in-house map engine SDK (com.didi.map.core.element): the options of a marker the guidance engine asks the map to add, show or change (type only; the callers read no member). */
package com.didi.map.core.element;

public class ElementOption {
}
