/*
 * Holds an amended address string and its numeric id as decoded by Gson, with plain accessors.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeoCodeNewModel {

    @Expose
    @SerializedName("AmendedAddress")
    private String AmendedAddress;

    @SerializedName("Id")
    @Expose
    private Integer Id;

    public String getAmendedAddress() {
        return AmendedAddress;
    }

    public void setAmendedAddress(String amendedAddress) {
        AmendedAddress = amendedAddress;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }
}
