/* Stand-in for the in-house fused-location SDK (com.didi.flp): the tag a location request is made under. */
package com.didi.flp;

public class RequestTag {
}
