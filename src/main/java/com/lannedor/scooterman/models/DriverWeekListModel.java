package com.lannedor.scooterman.models;

/**
 * One week of DriverShiftWeekList (a two-string entry): text is the week's first date that is
 * sent back as weekFirstDate, date is the label the spinner shows.
 */
public class DriverWeekListModel {
    private String text;
    private String date;

    public DriverWeekListModel(String text, String date) {
        this.text = text;
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }
}
