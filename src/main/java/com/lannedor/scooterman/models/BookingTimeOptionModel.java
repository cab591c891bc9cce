/*
 * Holds one JSON record of header texts, time option strings and status numbers, which Gson fills
 * or writes through the @SerializedName keys; the class itself only stores and returns values.
 * Each getter and setter reads or writes one field with no checks, so any value, including null,
 * passes straight through. Every field is a String or a boxed Integer, so a key missing from the
 * JSON leaves its field null rather than zero.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingTimeOptionModel {

    /**
     * The key contains a dollar sign, which Java allows in names, so the field and its accessors
     * keep it as-is. Gson matches the key exactly, including case.
     */
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("PriceHdrText")
    @Expose
    private String priceHdrText;
    @SerializedName("ShowPage")
    @Expose
    private Integer showPage;
    @SerializedName("TimeHdrText")
    @Expose
    private String timeHdrText;

    /**
     * These accessors sit above their field. Gson binds to fields by reflection, not through
     * methods or declaration order, so the placement has no effect on parsing.
     */
    public String getTimeOptionText() {
        return timeOptionText;
    }

    public void setTimeOptionText(String timeOptionText) {
        this.timeOptionText = timeOptionText;
    }

    @SerializedName("TimeOptionText")
    @Expose
    private String timeOptionText;

    public String getTimeOptions() {
        return timeOptions;
    }

    public void setTimeOptions(String timeOptions) {
        this.timeOptions = timeOptions;
    }

    @SerializedName("TimeOptions")
    @Expose
    private String timeOptions;

    /**
     * Kept apart from timeOptions. Each maps to its own key, TimeOptions or TimeOptionsF, and the
     * class never derives one from the other.
     */
    @SerializedName("TimeOptionsF")
    @Expose
    private String timeOptionsF;

    @SerializedName("TimeOnly")
    @Expose
    private String timeOnly;

    @SerializedName("StatusRef")
    @Expose
    private Integer statusRef;
    @SerializedName("StatusId")
    @Expose
    private Integer statusId;
    @SerializedName("APIRef")
    @Expose
    private Integer aPIRef;



    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getPriceHdrText() {
        return priceHdrText;
    }

    public void setPriceHdrText(String priceHdrText) {
        this.priceHdrText = priceHdrText;
    }

    public Integer getShowPage() {
        return showPage;
    }

    public void setShowPage(Integer showPage) {
        this.showPage = showPage;
    }

    public String getTimeHdrText() {
        return timeHdrText;
    }

    public void setTimeHdrText(String timeHdrText) {
        this.timeHdrText = timeHdrText;
    }

    public String getTimeOptionsF() {
        return timeOptionsF;
    }

    public void setTimeOptionsF(String timeOptionsF) {
        this.timeOptionsF = timeOptionsF;
    }

    public String getTimeOnly() {
        return timeOnly;
    }

    public void setTimeOnly(String timeOnly) {
        this.timeOnly = timeOnly;
    }

    public Integer getStatusRef() {
        return statusRef;
    }

    public void setStatusRef(Integer statusRef) {
        this.statusRef = statusRef;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public Integer getAPIRef() {
        return aPIRef;
    }

    public void setAPIRef(Integer aPIRef) {
        this.aPIRef = aPIRef;
    }

}
