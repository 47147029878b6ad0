/* Stand-in for the in-house map engine SDK (com.didi.map.core.element): a 3D model on the map that the driver can tap; only named as a type. */
package com.didi.map.core.element;

public class DidiModelLink {
}
