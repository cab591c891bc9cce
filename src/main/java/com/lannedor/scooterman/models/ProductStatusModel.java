/*
 * Pairs a status id with its display name. Gson fills both from Id and StatusName through the
 * no-argument constructor, while the two-argument one builds an entry in code.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An order status of RetailOrderStatus.
 */
public class ProductStatusModel {

    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("StatusName")
    @Expose
    private String statusName;

    public ProductStatusModel() {
    }

    public ProductStatusModel(String id, String statusName) {
        this.id = id;
        this.statusName = statusName;
    }

    public String getId() {
        return id;
    }

    public String getStatusName() {
        return statusName;
    }
}
