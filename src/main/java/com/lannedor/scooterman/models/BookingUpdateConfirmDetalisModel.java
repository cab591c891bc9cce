/*
 * Carries booking ids, a promotion code, notes and a telephone as a Gson-mapped record, each field
 * with a plain getter and setter. Nothing is checked when a value is set. By Gson's default, a
 * null field is left out when the object is written to JSON, and a missing key reads back as null.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingUpdateConfirmDetalisModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * The ids are Integer rather than int, so an unset id stays null. Code that unboxes it to int
     * would throw NullPointerException.
     */
    @SerializedName("BookingId")
    @Expose
    private Integer bookingId;
    @SerializedName("CustomerVehicleId")
    @Expose
    private Integer customerVehicleId;
    @SerializedName("CustomerCardId")
    @Expose
    private Integer customerCardId;
    @SerializedName("PromotionCode")
    @Expose
    private String promotionCode;
    @SerializedName("Notes")
    @Expose
    private String notes;
    /**
     * The telephone is kept as a String, so leading zeros and symbols survive unchanged.
     */
    @SerializedName("Telephone")
    @Expose
    private String telephone;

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

    public Integer getCustomerVehicleId() {
        return customerVehicleId;
    }

    public void setCustomerVehicleId(Integer customerVehicleId) {
        this.customerVehicleId = customerVehicleId;
    }

    public Integer getCustomerCardId() {
        return customerCardId;
    }

    public void setCustomerCardId(Integer customerCardId) {
        this.customerCardId = customerCardId;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

}
