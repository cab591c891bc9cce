/*
 * Gson record of one card, read through getters only. @Expose matters only if the Gson instance
 * excludes fields that lack it; @SerializedName maps the PascalCase keys.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved payment card; ExpiryDate reads "yyyy-MM...".
 */
public class CardListModel {

    @SerializedName("Id")
    @Expose
    private Integer id;

    @SerializedName("CardNumber")
    @Expose
    private String cardNumber;

    @SerializedName("CardType")
    @Expose
    private String cardType;

    /**
     * Kept as the raw string; any date parsing happens in the caller.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;

    /**
     * Boxed Boolean: null when the key is absent, so a plain if on it would throw while unboxing.
     */
    @SerializedName("IsPrimary")
    @Expose
    private Boolean isPrimary;

    public Integer getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }
}
