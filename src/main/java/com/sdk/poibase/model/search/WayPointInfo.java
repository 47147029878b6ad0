package com.sdk.poibase.model.search;

import java.io.Serializable;

/**
 * The waypoints chosen on the search page; carried in SearchResult.
 */
public class WayPointInfo implements Serializable {
}
