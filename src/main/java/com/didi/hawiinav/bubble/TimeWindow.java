/*
 * Holds a mutable time window: start and end times, an active flag and a selected route id. Times
 * and route id start at -1, meaning unset, and active starts false; the setters do not check or
 * order the values they are given.
 */
package com.didi.hawiinav.bubble;

public class TimeWindow {

  // 开始时间点
  private long startTime = -1;

  // 结束时间点
  private long endTime = -1;

  // 是否已激活
  private boolean active=false;

  // 所选路线，-1 为未选
  private long routeId = -1L;

  public long getRouteId() {
    return this.routeId;
  }

  public void setRouteId(long routeId) {
    this.routeId = routeId;
  }

  public long getEndTime() {
    return this.endTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public long getStartTime() {
    return this.startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public boolean isActive() {
    return this.active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }
}
