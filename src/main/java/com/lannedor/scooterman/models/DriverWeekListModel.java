package com.lannedor.scooterman.models;

/**
 * One week of DriverShiftWeekList (a two-string entry): the week's first date, sent back as
 * weekFirstDate, and the label the spinner shows.
 */
public class DriverWeekListModel {
    private String weekFirstDate;
    private String label;

    public DriverWeekListModel(String weekFirstDate, String label) {
        this.weekFirstDate = weekFirstDate;
        this.label = label;
    }

    public String getWeekFirstDate() {
        return weekFirstDate;
    }

    public String getLabel() {
        return label;
    }
}
