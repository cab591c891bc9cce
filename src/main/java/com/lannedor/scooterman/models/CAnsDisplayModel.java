/*
 * Holds one Gson-mapped record tied to a booking by bookingId, with a Scale number, a TEXT string,
 * two Boolean flags named after those two values, and several reference ids. Each accessor only
 * reads or writes its field. Nothing links the flags to the values, so a false flag does not clear
 * scale or tEXT.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CAnsDisplayModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("BookingId")
    @Expose
    private Integer bookingId;
    @SerializedName("CCId")
    @Expose
    private Integer cCId;
    @SerializedName("CRId")
    @Expose
    private Integer cRId;
    /**
     * Scale is a whole number with no range enforced here, so any integer in the JSON is accepted.
     */
    @SerializedName("Scale")
    @Expose
    private Integer scale;
    /**
     * The key is the upper-case TEXT, so the field and accessors keep that spelling. Gson matches
     * the key case-sensitively.
     */
    @SerializedName("TEXT")
    @Expose
    private String tEXT;

    public Integer getCQId() {
        return cQId;
    }

    public void setCQId(Integer cQId) {
        this.cQId = cQId;
    }

    @SerializedName("CQId")
    @Expose
    private Integer cQId;

    public Integer getAPIRef() {
        return aPIRef;
    }

    public void setAPIRef(Integer aPIRef) {
        this.aPIRef = aPIRef;
    }

    @SerializedName("APIRef")
    @Expose
    private Integer aPIRef;

    public Boolean getScaleIsActive() {
        return scaleIsActive;
    }

    public void setScaleIsActive(Boolean scaleIsActive) {
        this.scaleIsActive = scaleIsActive;
    }

    public Boolean getTextIsActive() {
        return textIsActive;
    }

    public void setTextIsActive(Boolean textIsActive) {
        this.textIsActive = textIsActive;
    }

    /**
     * These are Boolean, not boolean, so each has three states: true, false, and null when the key
     * is missing. Unboxing a null one in an if test throws NullPointerException.
     */
    @SerializedName("ScaleIsActive")
    @Expose
    private Boolean scaleIsActive;

    @SerializedName("TextIsActive")
    @Expose
    private Boolean textIsActive;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getBookingId() {
        return bookingId;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public Integer getCCId() {
        return cCId;
    }

    public void setCCId(Integer cCId) {
        this.cCId = cCId;
    }

    public Integer getCRId() {
        return cRId;
    }

    public void setCRId(Integer cRId) {
        this.cRId = cRId;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public String getTEXT() {
        return tEXT;
    }

    public void setTEXT(String tEXT) {
        this.tEXT = tEXT;
    }

}
