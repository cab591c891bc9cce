/*
 * Gson record of one day's shift, exposed through getters only. The @SerializedName keys govern
 * both reading and writing, so changing one alters what is sent back as well as what is read.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of a driver's week of shifts (DriverShiftList); UpdateDrvrShifts sends it back with the
 * same keys.
 */
public class DriverShiftModel {

    /**
     * "$id" is mapped explicitly. The value is kept as a string and returned by get$id like any
     * other field.
     */
    @SerializedName("$id")
    @Expose
    private String $id;

    @SerializedName("Id")
    @Expose
    private Integer id;

    /**
     * Boxed Integer, null when the key is missing; the day numbering is whatever the server sends.
     */
    @SerializedName("DayOfWeek")
    @Expose
    private Integer dayOfWeek;

    /**
     * Times stay as the server's strings; this class does no parsing or checking that the start
     * comes before the end.
     */
    @SerializedName("StartTime")
    @Expose
    private String startTime;

    @SerializedName("EndTime")
    @Expose
    private String endTime;

    @SerializedName("NameOfDay")
    @Expose
    private String nameOfDay;

    /**
     * May be null when a day has no note.
     */
    @SerializedName("Note")
    @Expose
    private String note;

    public String get$id() {
        return $id;
    }

    public Integer getId() {
        return id;
    }

    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNameOfDay() {
        return nameOfDay;
    }

    public String getNote() {
        return note;
    }
}
