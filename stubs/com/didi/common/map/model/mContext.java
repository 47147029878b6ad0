/* Stand-in for the in-house map SDK (com.didi.common.map): the map context a navigation view is bound to; named as a type only. */
package com.didi.common.map.model;

public class mContext {
}
