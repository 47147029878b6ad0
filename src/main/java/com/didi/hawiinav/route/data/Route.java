/*
 * Holds one navigation route: its geometry, traffic and display data, plus the pass points to
 * visit and their timeouts. The constructor creates a PassPointTracker bound to this route. Pass
 * points enter through addPassPoint, which also registers a timing under the point's sequence.
 * advance and setCurrentIndex then move the tracker's current index, expiring the timings that
 * have been passed. setTiming swaps the RouteInfo used for timing and restores the route-wide
 * timeout.
 */
package com.didi.hawiinav.route.data;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.ObjectUtils;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.hawiinav.route.model.RoutePoint;
import com.didi.map.base.bubble.Bubble;
import com.didi.navi.outer.route.NaviRoute;
import com.didi.navi.outer.route.TrafficNotice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class Route {

    public final int timeoutMinutes;
    public final int timeoutSlack;
    public ArrayList<ClickBlockBubbleParam> blockBubbles;
    public boolean highlighted;
    public long startTime;
    public LatLng origin;
    public LatLng lastPos = null;
    public int lastIndex = -1;
    public int routeType = 1;
    public long timeStamp;
    public String futureTrafficTitle;
    public String futureTrafficTag;
    public String futureTrafficType;
    public String futureTrafficEta;
    public String futureTrafficToast;
    public LatLng futureTrafficPos;
    public LatLng destination;
    public byte[] futureTrafficBytes;
    public ArrayList<TrafficNotice> trafficNotices;
    public ArrayList<TrafficNotice> trafficTagItems;
    public String trafficNote;
    public String routeCode;
    public int code;
    public byte[] rawBytes;
    public byte[] traffic;
    public byte[] extraBytes;
    public String routeKey = "";
    public int customTimeoutMinutes;
    public ArrayList<Integer> indexList = new ArrayList<>();
    public ArrayList<Long> routeTimeoutList = new ArrayList<>();
    public final ArrayList<LatLng> routePoints = new ArrayList<>();
    public List<LatLng> shapePoints = new ArrayList<>();
    public List<LatLng> pointList = new ArrayList<>();
    public List<RouteSectionWithName> sections = new ArrayList<>();
    public NaviRoute naviRoute;
    public ArrayList<ReasonForUnreasonableRouteIconParam> unreasonableRouteIcons;
    public Extra extra;
    public boolean hasTraffic = false;
    public boolean flagged = false;

    public Route(int timeoutMinutes, int timeoutSlack) {
        this.timeoutMinutes = timeoutMinutes;
        this.timeoutSlack = timeoutSlack;
        // The tracker reads timeoutMinutes and timeoutSlack, so they are assigned first.
        // customTimeoutMinutes is still 0 at this point, so the starting route timeout is always
        // timeoutMinutes*60 seconds.
        tracker = new PassPointTracker(this);
    }

    @Override
    public boolean equals(Object o) {
        // Two routes are equal when type, slack, key, route info, timing RouteInfo, timeout
        // minutes and every route point match, in order. Pass points, traffic data and labels are
        // ignored. An argument that is not a Route falls back to Object identity.
        if (o != null && o instanceof Route) {
            Route route = (Route) o;
            if (route.routeType != routeType || route.timeoutSlack != timeoutSlack
                    || !ObjectUtils.equals(route.routeKey, routeKey)
                    || (!ObjectUtils.equals(route.routeInfo, routeInfo))
                    || (!ObjectUtils.equals(route.timing, timing))
                    || route.timeoutMinutes != timeoutMinutes
                    || route.routePoints.size() != routePoints.size()) {
                return false;
            }
            // The sizes were checked as equal above, so indexing both lists stays in range.
            for (int i = 0; i < route.routePoints.size(); i++) {
                if (!ObjectUtils.equals(route.routePoints.get(i), routePoints.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return super.equals(o);
    }

    public int passState = 0;
    public int passCounter = 0;
    public int passedCount = 0;
    public int lastPassCount = 0;
    public int lastRecordIndex = -1;

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    private String routeId;

    public String getRouteId() {
        return routeId;
    }

    /**
     * Starts at -1, which means no pass point is current yet.
     */
    public int getCurrentIndex() {
        return tracker.currentIndex;
    }

    /**
     * Moves on to the next pass point.
     *
     * @return 2 if a further pass point became current, 1 if the end of the route was reached, 0 if nothing moved
     */
    public int advance() {
        final int SUCCESS = 1;
        final int CONTINUE = 2;
        final int FAIL = 0;

        // Example with two pass points: index -1 becomes 0 (returns 2), 0 becomes 1 (returns 2), 1
        // becomes 2 (returns 1), and a fourth call fails with 0.
        if (tracker.currentIndex + 1 < passPoints.size()) {
            tracker.currentIndex++;
            // Expires the timing keyed by the new index. This does nothing if no timing has that
            // key or it has already expired.
            tracker.setTiming(tracker.currentIndex, Integer.MIN_VALUE, Integer.MIN_VALUE);
            return CONTINUE;
        }
        // Stepping past the last pass point finishes all of them, so the route-wide timeout is
        // expired. With no pass points, the first call lands here, since -1 + 1 == 0.
        if (tracker.currentIndex + 1 == passPoints.size()) {
            tracker.currentIndex++;
            tracker.setRouteTiming(Integer.MIN_VALUE, Integer.MIN_VALUE);
            return SUCCESS;
        }
        // Reached only when the index is already past the end, such as index 2 with two pass
        // points.
        HWLog.log(1, "Route", "can't set passpoint because " + tracker.currentIndex
                + ", while passpoint.size=" + passPoints.size());
        return FAIL;
    }


    public void setCurrentIndex(int currentIndex) {
        // Unlike advance, this sets the index directly and rebuilds every pass point timing from
        // it.
        tracker.updateCurrentIndex(currentIndex);
    }

    public boolean setPassTiming(int id, int timeOut, int timeOutSlack) {
        // Pass points at or before the current one are settled, so only later ids are accepted.
        // The tracker still rejects ids that are unknown or expired.
        if (id > getCurrentIndex()) {
            return tracker.setTiming(id, timeOut, timeOutSlack);
        }
        return false;
    }

    public boolean setRouteTiming(int timeOut, int timeOutSlack) {
        return tracker.setRouteTiming(timeOut, timeOutSlack);
    }

    public void addPassPoint(PassPoint passPoint, int timeout, int timeoutSlack) {
        // A null point is ignored and no timing is registered.
        if (passPoint == null) {
            return;
        }
        passPoints.add(passPoint);
        // The timeout arrives in minutes and is stored in seconds, so 3 becomes 180. The map key
        // is the point's sequence. A second point with the same sequence replaces the first
        // timing, while both points stay in the list.
        tracker.timings.put(passPoint.sequence, new PassPointTracker.Timing(passPoint.sequence, timeout * 60, timeoutSlack));
    }

    public List<PassPoint> getPassPoints() {
        // Returns the live list, so points added through it get no timing in the tracker.
        return passPoints;
    }

    public int getPassPointCount() {
        return passPoints.size();
    }

    public PassPoint getPassPoint(int index) {
        // An out-of-range index, including -1, returns null instead of throwing.
        if (index >= 0 && index < passPoints.size()) {
            return passPoints.get(index);
        }
        return null;
    }

    private final int routeRank = 101;

    public void setTiming(RouteInfo routeInfo) {
        this.timing = routeInfo;
        // Restores the route-wide timeout to timeoutMinutes*60 and timeoutSlack, even after
        // advance has expired it.
        tracker.resetRouteTiming();
    }

    public RouteInfo getTiming() {
        return timing;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public PassPointTracker getTracker() {
        return tracker;
    }

    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }

    public int getRecordIndex() {
        return recordIndex;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public ArrayList<LatLng> getPointPositions() {
        ArrayList<LatLng> list = new ArrayList<>();
        // Builds a new list on each call from points, not from routePoints.
        for (RoutePoint point : points) {
            list.add(point.position);
        }
        return list;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getSortKey() {
        return sortKey;
    }

    // stored in hundredths
    public void setSortKey(double value) {
        // The cast truncates toward zero, so 12.347 becomes 1234 and -0.019 becomes -1. Values
        // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        sortKey = (int) (value * 100.0);
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Bubble getHandle() {
        return handle;
    }

    public void setHandle(Bubble handle) {
        this.handle = handle;
    }

    public String getTrafficTagText(int tagId) {
        ArrayList<TrafficNotice> items = this.trafficTagItems;
        // Returns the text of the first item with the given tag id. Returns null when the list is
        // null or empty, or has no match.
        if (items != null && items.size() > 0) {
            for (TrafficNotice item : this.trafficTagItems) {
                if (item.tagId == tagId) {
                    return item.tagText;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Route{futureTrafficTag='" + futureTrafficTag + "', futureTrafficPos="
                + futureTrafficPos + ", futureTrafficTagETA='" + futureTrafficEta
                + "', futureTrafficToast='" + futureTrafficToast + "'}";
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the bubble handle when the route is collected, unless
        // NavConfig.skipFinalizeRelease is set. The field is read into a local before release and
        // cleared afterwards.
        if (!NavConfig.skipFinalizeRelease) {
            Bubble handle = this.handle;
            if (handle != null) {
                handle.release();
                this.handle = null;
            }
        }
        super.finalize();
    }

    public boolean enabled = false;
    public int retryCount = 0;

    /**
     * Kept in step with the tracker's timings only through addPassPoint.
     */
    private List<PassPoint> passPoints = new ArrayList<>();

    private RouteInfo timing;

    private String label;
    private String hint = "";
    private int recordIndex = -1;
    private int sortKey = -1;
    private int weight;
    private String description;
    private Bubble handle;
    private Object tag;

    public Collection<RouteSectionWithName> sectionSet = new HashSet<>();
    public ArrayList<RoutePoint> points = new ArrayList<>();
    /**
     * Created in the constructor and bound to this route for its whole life.
     */
    private final PassPointTracker tracker;

    private RouteInfo routeInfo;

    public class Extra {
        public int value;
    }
}
