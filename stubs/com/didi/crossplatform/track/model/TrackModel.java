/*
 * Stand-in for the cross-platform engines' telemetry library (com.didi.crossplatform.track),
 * which no registry serves: what a report is about (engine, bundle id and version). EngineTracker
 * hands the reports on to the Omega analytics stand-in.
 */
package com.didi.crossplatform.track.model;

public class TrackModel {
    public String engine;
    public String bundleId;
    public String bundleVersion;
    public String engineVersion;
    /** The resource the report is about, if any. */
    public String resource;
}
