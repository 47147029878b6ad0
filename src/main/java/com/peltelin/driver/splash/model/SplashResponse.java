package com.peltelin.driver.splash.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start page's pictures: each with its address, when it may show, and what its show reports.
 */
public class SplashResponse extends BaseNetResponse {

    public ArrayList<Entity> entities;

    /** A reply without error that carries pictures. */
    public boolean isValid() {
        return errno == 0 && entities != null && !entities.isEmpty();
    }

    public static class Entity {
        public String imageUrl;
        public Map<String, Object> logData;
        public List<TimeSegment> timeSegments;

        /** The name the picture is kept under once downloaded, taken from its address. */
        public String getPicName() {
            return imageUrl == null ? null : Integer.toHexString(imageUrl.hashCode());
        }

        /** A span of time, in seconds since the epoch, in which the picture shows. */
        public static class TimeSegment {
            public long startTime;
            public long endTime;

            public boolean isActiveAt(long timeInSeconds) {
                return timeInSeconds >= startTime && timeInSeconds < endTime;
            }
        }
    }
}
