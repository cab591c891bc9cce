/*
 * Gson record that adds place and coordinate fields to GeoCodeNewModel. Gson fills the inherited
 * fields and these five from the same JSON object, and every added field is read-only.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An element of GeoCodeDetails: the GeoCodeNew record with its place and coordinates.
 */
public class GeoCodeIdModel extends GeoCodeNewModel {

    @SerializedName("StreetName")
    @Expose
    private String streetName;

    @SerializedName("FormattedAddress")
    @Expose
    private String formattedAddress;

    /**
     * The coordinates arrive as strings. A caller must parse them, for example with
     * Double.parseDouble("51.5") giving 51.5, which throws on null or non-numeric text.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;

    @SerializedName("Longitude")
    @Expose
    private String longitude;

    /**
     * Kept as an opaque string next to the coordinates; nothing here validates it.
     */
    @SerializedName("PlaceId")
    @Expose
    private String placeId;

    public String getStreetName() {
        return streetName;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPlaceId() {
        return placeId;
    }
}
