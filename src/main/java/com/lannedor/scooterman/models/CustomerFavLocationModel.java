/*
 * Gson record of a titled location with an id and two address strings. Its values can only be
 * read, never set from Java.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerFavLocationModel {

    /**
     * Boxed, so null when the key is missing.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("Address")
    @Expose
    private String address;

    /**
     * Filled from its own key "Address1", separate from "Address"; the two strings are never
     * merged here.
     */
    @SerializedName("Address1")
    @Expose
    private String address1;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress1() {
        return address1;
    }
}
