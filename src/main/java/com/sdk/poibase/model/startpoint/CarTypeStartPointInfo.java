package com.sdk.poibase.model.startpoint;

import java.io.Serializable;

/**
 * The pickup points of one car type; carried in StartPointInfo.
 */
public class CarTypeStartPointInfo implements Serializable {
}
