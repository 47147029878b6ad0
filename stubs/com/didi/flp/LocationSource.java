/* Stand-in for the in-house fused-location SDK (com.didi.flp): where the guidance's fixes come from. */
package com.didi.flp;

public interface LocationSource {
}
