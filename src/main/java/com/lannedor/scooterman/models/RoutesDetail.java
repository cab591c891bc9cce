/*
 * Mirrors the nested shape of a directions reply for Gson. Each route holds an encoded overview
 * polyline and a list of legs, and each leg carries a distance and a duration wrapped in the same
 * Value type. Keys not declared here are dropped, and missing objects stay null.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Google Directions.
 */
public class RoutesDetail {

    @SerializedName("routes")
    @Expose
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }

    public static class Route {

        @SerializedName("overview_polyline")
        @Expose
        private OverviewPolyLine overviewPolyLine;

        @SerializedName("legs")
        @Expose
        private List<Leg> legs;

        public OverviewPolyLine getOverviewPolyLine() {
            return overviewPolyLine;
        }

        public List<Leg> getLegs() {
            return legs;
        }
    }

    public static class OverviewPolyLine {

        @SerializedName("points")
        @Expose
        private String points;

        public String getPoints() {
            return points;
        }
    }

    public static class Leg {

        @SerializedName("distance")
        @Expose
        private Value distance;

        @SerializedName("duration")
        @Expose
        private Value duration;

        public Value getDistance() {
            return distance;
        }

        public Value getDuration() {
            return duration;
        }
    }

    /** Distance in metres or duration in seconds. */
    public static class Value {

        /**
         * A primitive int, so a missing value key reads as 0 rather than null; for example, a leg
         * with no distance value reports 0 metres.
         */
        @SerializedName("value")
        @Expose
        private int value;

        public int getValue() {
            return value;
        }
    }
}
