/*
 * Describes one camera along the route, with its distance, type, speed limit, map point, weight,
 * group and bubble type. It also defines when two cameras count as the same.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.LatLng;

public class ElectronicEye
{

    public int index;

    public int distance;

    public int eyeType;

    public int speed;

    public LatLng mapPoint;

    public int weight;

    public int groupId;

    public int bubbleType;

    public String describe = "";

    public boolean visible = false;

    /** Set when the camera comes in an update of a list already shown. */
    public boolean update;

    public ElectronicEye() {
        
    }
    @Override
    public String toString() {
        return "NavElectronicEye{" + "index=" + index + ", distance=" + distance + ", eyeType=" + eyeType + ", speed=" + speed + ", mapPoint=" + mapPoint + ", weight=" + weight + ", groupId=" + groupId + ", bubbleType=" + bubbleType + ", describe='" + describe + '\'' + '}';
    }

    /**
     * Only bubble type, group, camera type, speed and map point are compared, so index, distance,
     * weight, describe, visible and update are ignored. The same camera at a new distance still
     * compares equal. mapPoint must be non-null on the receiving object.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ElectronicEye) {
            ElectronicEye eye = (ElectronicEye) obj;
            return this.bubbleType == eye.bubbleType
                    && this.groupId == eye.groupId
                    && this.eyeType == eye.eyeType
                    && this.speed == eye.speed
                    && this.mapPoint.equals(eye.mapPoint);
        }
        return false;
    }
    
}
