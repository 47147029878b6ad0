/*
 * Holds one map-matching result: the raw GPS location, its projection onto the route, timestamps,
 * the matched segment, heading, snap distance and progress. NavEventListener.onMatch receives it.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.LatLng;

public class AttachResult {

    public LatLng location;//投影前的原始点
    public LatLng attachedPoint;//投影后的点位置
    public long createTime;
    public long startTime;
    public long matchTime;

    /**
     * Starts at -1, meaning no segment has been set.
     */
    public int prePointIndex = -1;//处于第几段投影的段查找
    public float offset;
    public float heading;//投影点航向
    public float snapDistance;//投影距离
    public float direction;
    public double progress; // 行进距离进度

    public boolean isValidAttach; // 此投影点是否为成功投影

    @Override
    public String toString() {
        return "[isValidAttach:" + isValidAttach + " location:(" + location + ")" + ",attached:(" + attachedPoint + ")" + ",prePointIndex:" + prePointIndex + ",direction:" + direction + "]";
    }
}
