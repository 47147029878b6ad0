/*
 * Holds signal timing for one traffic light as a list of phases plus identifying and location
 * fields. Phase start and end are multiplied by 60 before being compared with a time value.
 * findPhase returns the first phase whose half-open range holds that time. Equality and hashing
 * use only type, phases and version, while getKey builds a separate identity from groupId and seq.
 */
package com.didi.hawiinav.light;

import com.didi.map.outer.model.LatLng;

import java.util.List;
import java.util.Objects;

public class TrafficLightCountdownData {

    public int type;
    public List<Phase> phases;
    public String version;
    public int distance;
    public long groupId;
    public long seq;
    public LatLng position;
    public int level;
    public long inLink;
    public long outLink;

    public static class Phase {
        public int start;
        public int end;
        public int cycle;
        public int green;
        public int red;
        public int yellow;
        public int offset;
        public int unitCount;

        /**
         * Example: start 2 and end 3 cover [120, 180), so 120 matches and 180 does not.
         */
        public boolean containsTime(int time) {
            return (start * 60 <= time && time < end * 60);
        }

        /**
         * Example: start 2 with offset 15 gives 135.
         */
        public int getStartTime() {
            int start_time = start * 60;
            return start_time + offset;
        }

        /**
         * Both bounds are closed here. For end 3, a time of 180 is neither contained nor outside.
         */
        public boolean isOutsideTime(int time) {
            return time < start * 60 || time > end * 60;
        }

        /**
         * unitCount is left out, matching hashCode, so phases that differ only in unitCount
         * compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            Phase phase = (Phase) o;
            if (start != phase.start ||
                    end != phase.end ||
                    cycle != phase.cycle ||
                    green != phase.green ||
                    red != phase.red ||
                    yellow != phase.yellow ||
                    offset != phase.offset)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(start, end, cycle, green, red, yellow, offset);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("TrafficLightsPhase{");
            sb.append("start=").append(start);
            sb.append(", end=").append(end);
            sb.append(", cycle=").append(cycle);
            sb.append(", green=").append(green);
            sb.append(", red=").append(red);
            sb.append(", yellow=").append(yellow);
            sb.append(", offset=").append(offset);
            sb.append(", L=").append(unitCount);
            sb.append('}');
            return sb.toString();
        }
    }

    public boolean isVersionOne() {
        return "1.0".equals(version);
    }

    /**
     * Phases are checked in list order, so the earliest overlapping one wins. Returns null when
     * none holds the time, and phases must not be null.
     */
    public Phase findPhase(int time) {
        for (Phase phase : phases) {
            if (phase.containsTime(time)) {
                return phase;
            }
        }
        return null;
    }

    public String getKey() {
        // Example: groupId 12 and seq 3 give "12_3".
        return groupId + "_" + seq;
    }

    /**
     * Distance, position, ids, level and links are ignored, so two records for different lights
     * can compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TrafficLightCountdownData data = (TrafficLightCountdownData) o;
        if (type != data.type ||
                !Objects.equals(phases, data.phases) ||
                !Objects.equals(version, data.version))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, phases, version);
    }

    @Override
    public String toString() {
        return "TrafficLightCountdownData{type=" + type + ", phase=" + phases
                + ", V='" + version + "', dis=" + distance + "}";
    }
}
