/*
 * Bean describing a trip: lists of start and end points, start and end names, times, duration,
 * distance, and a list of Item entries each with an id, name, text and count. The fields are
 * package-private, so code in the same package can read or change them without the accessors.
 */
package com.didi.navi.outer.model;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class TripInfo {

    /**
     * The lists start empty, but the setters store whatever reference they get, null included. The
     * getters then return that same live list, so changes made through it change this object.
     */
    List<GeoPoint> startPoints = new ArrayList<>();

    List<GeoPoint> endPoints = new ArrayList<>();

    /**
     * Nothing here links startTime, endTime and duration. Setting the times leaves duration
     * unchanged, so it must be set on its own.
     */
    long startTime;

    long endTime;

    long duration;

    long distance;

    String startName;

    List<Item> items = new ArrayList<>();

    String endName;

    /**
     * Static nested class whose fields are also package-private, reached through the accessors
     * below.
     */
    public static class Item {

        long id;

        String name;

        String text;

        long count;

        public String getName() {
            return this.name;
        }

        public void setName(String str) {
            this.name = str;
        }

        public String getText() {
            return this.text;
        }

        public void setText(String str) {
            this.text = str;
        }

        public long getId() {
            return this.id;
        }

        public void setId(long j) {
            this.id = j;
        }

        public long getCount() {
            return this.count;
        }

        public void setCount(long j) {
            this.count = j;
        }
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long j) {
        this.endTime = j;
    }

    public List<GeoPoint> getStartPoints() {
        return this.startPoints;
    }

    public void setStartPoints(List<GeoPoint> list) {
        this.startPoints = list;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public List<GeoPoint> getEndPoints() {
        return this.endPoints;
    }

    public void setEndPoints(List<GeoPoint> list) {
        this.endPoints = list;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    public String getEndName() {
        return this.endName;
    }

    public void setEndName(String str) {
        this.endName = str;
    }

    public String getStartName() {
        return this.startName;
    }

    public void setStartName(String str) {
        this.startName = str;
    }

    public long getDistance() {
        return this.distance;
    }

    public void setDistance(long j) {
        this.distance = j;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it adds to this trip's items.
     */
    public List<Item> getItems() {
        return this.items;
    }

    public void setItems(List<Item> list) {
        this.items = list;
    }
}
