/*
 * Single-method contract that turns a URL string into a RouteSegment list.
 */
package com.didi.map.routing;

import java.util.List;

public interface SegmentLoader {
    List<RouteSegment> loadSegments(String url);
}
