/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NaviPrompt;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.TrafficResponse;

import java.util.ArrayList;

/** What a navigation reports while it runs; each call does nothing unless overridden. */
public interface NavigationListener {
    default void onArrived(NavArrivedEventBackInfo info) {
    }

    default void onEnabledChanged(boolean enabled) {
    }

    default void onRecalculating(boolean recalculating) {
    }

    default void onRouteCleared() {
    }

    default void onSegmentUpdate(NaviSegment segment) {
    }

    default void onNaviStarted() {
    }

    default void onNaviFinished() {
    }

    default void onTurnInfo(LaneInfo laneInfo) {
    }

    default void onLaneVisibilityChanged(boolean visible) {
    }

    default void onOffRoute() {
    }

    default void onSpeedLimit(int speed) {
    }

    default void onIcon(String action, Drawable drawable) {
    }

    default void onTurnIcon(String action, Drawable drawable, int distance) {
    }

    default void onDetail(String title, LaneInfo laneInfo) {
    }

    default void onRerouteStart() {
    }

    default void onRerouteEnd() {
    }

    default void onRouteDetail(String title, RouteDetail detail, RouteNodeDetail nodeDetail) {
    }

    default void onTitle(String action, String title) {
    }

    default void onTextChanged(String action, int textId) {
    }

    default void onDistanceToNextEvent(String action, int offset) {
    }

    default void onHighlightSegments(String title, int segmentIndex, long[] routeList) {
    }

    default int onPrompt(NaviPrompt prompt) {
        return 0;
    }

    default void onSignalLost() {
    }

    default void onSectionChanged(int index) {
    }

    default void onTrafficPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
    }

    default void onMapReset() {
    }

    default void onArriveDestination() {
    }

    default void onEvent(NaviEvent event) {
    }

    default void onRouteRefresh() {
    }

    default void onCarPosition(LatLng position) {
    }

    default void onTrafficUpdated() {
    }

    default void onSegments(String title, ArrayList<NaviSegment> segments) {
    }

    default void onTip(String tip) {
    }

    default void onNearDestination(boolean near) {
    }

    default void onArrivedEvent(String query, NavArrivedEventBackInfo info) {
    }

    default void onResetCamera() {
    }

    default void onCrossingChanged(boolean visible) {
    }

    default void onToast(String message) {
    }

    default void onMessage(String message) {
    }

    default void onParallelRoad(ParallelRoadInfo info) {
    }

    default void onTrafficEvent(TrafficResponse traffic) {
    }

    default void onTrafficResult(NavigationTrafficResult result) {
    }

    default void onLog(String message) {
    }

    default void onCrossStart(boolean isCrossStart) {
    }
}
