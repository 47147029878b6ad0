/* Stand-in for the in-house map engine SDK (com.didi.map.core.element): the data of a traffic-jam bubble that the renderer shows on the route. */
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ClickBlockBubbleParam {
    public int action;
    public long eventId;
    public long messageId;
    public int eventUsefulCount;
    public int eventUselessCount;
    public String blockRoadName;
    public String imgSource;
    public LatLng latLng;
    public int updateInterval;
    public int blockLength;
    public int priority;
    public int status;
    public List<String> blockImgUrl = new ArrayList<>();
    public List<String> thumbUrl = new ArrayList<>();
    public List<String> blockVideoUrls = new ArrayList<>();
    public List<String> blockVideoThumbUrls = new ArrayList<>();
}
