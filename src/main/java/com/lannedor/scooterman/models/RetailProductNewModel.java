/*
 * Maps the single JSON key "Id", with a capital I, to a nullable Integer through Gson, with a
 * plain getter and setter.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailProductNewModel {

    @SerializedName("Id")
    @Expose
    private Integer Id;

    /**
     * 
     * @return
     *     The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     * 
     * @param Id
     *     The Id
     */
    public void setId(Integer Id) {
        this.Id = Id;
    }

}
