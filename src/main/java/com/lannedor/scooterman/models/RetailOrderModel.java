/*
 * Gson maps Id, RetailOrderStatusID and OrderNotes onto read-only fields. The status is kept as a
 * string, the same type as ProductStatusModel's id.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A retail order of RetailOrderDetails.
 */
public class RetailOrderModel {

    @SerializedName("Id")
    @Expose
    private Integer id;

    @SerializedName("RetailOrderStatusID")
    @Expose
    private String retailOrderStatusID;

    @SerializedName("OrderNotes")
    @Expose
    private String orderNotes;

    public Integer getId() {
        return id;
    }

    public String getRetailOrderStatusID() {
        return retailOrderStatusID;
    }

    public String getOrderNotes() {
        return orderNotes;
    }
}
