/*
 * Gson holder for the reply to a new booking: the booking id, two geocoded address texts, a price
 * text and a telephone number. The field names are capitalised to match the JSON keys, and the
 * accessors only read and assign them.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingNewModel {
    @Expose
    @SerializedName("BookingId")
    private Integer BookingId;
    /**
     * The keys end in "Addres" exactly as written; Gson matches them literally, so any other
     * spelling leaves these fields null.
     */
    @Expose
    @SerializedName("GeoCodeToAmdAddres")
    private String GeoCodeToAmdAddres;
    @Expose
    @SerializedName("GeoCodeFromAmdAddres")
    private String GeoCodeFromAmdAddres;
    @Expose
    @SerializedName("PriceDisplay")
    private String PriceDisplay;
    @Expose
    @SerializedName("Telephone")
    private String Telephone;

    public Integer getBookingId() {
        return BookingId;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment targets the field
     * without needing this.
     */
    public void setBookingId(Integer bookingId) {
        BookingId = bookingId;
    }

    public String getGeoCodeToAmdAddres() {
        return GeoCodeToAmdAddres;
    }

    public void setGeoCodeToAmdAddres(String geoCodeToAmdAddres) {
        GeoCodeToAmdAddres = geoCodeToAmdAddres;
    }

    public String getGeoCodeFromAmdAddres() {
        return GeoCodeFromAmdAddres;
    }

    public void setGeoCodeFromAmdAddres(String geoCodeFromAmdAddres) {
        GeoCodeFromAmdAddres = geoCodeFromAmdAddres;
    }

    public String getPriceDisplay() {
        return PriceDisplay;
    }

    public void setPriceDisplay(String priceDisplay) {
        PriceDisplay = priceDisplay;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }
}
