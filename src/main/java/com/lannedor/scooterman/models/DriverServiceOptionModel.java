/*
 * Carries a DriverId, a DTANewDefaultId value and a BTANameOptions string decoded by Gson, with
 * accessors only and no logic.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverServiceOptionModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("DriverId")
    @Expose
    private Integer driverId;
    /**
     * Integer wrapper that is null when its key is absent, so check it before unboxing.
     */
    @SerializedName("DTANewDefaultId")
    @Expose
    private Integer dTANewDefaultId;
    /**
     * One string rather than a list; if it holds several options, splitting them is left to the
     * caller.
     */
    @Expose
    @SerializedName("BTANameOptions")
    private String bTANameOptions;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public Integer getDTANewDefaultId() {
        return dTANewDefaultId;
    }

    public void setDTANewDefaultId(Integer dTANewDefaultId) {
        this.dTANewDefaultId = dTANewDefaultId;
    }

    public String getBTANameOptions() {
        return bTANameOptions;
    }

    public void setBTANameOptions(String bTANameOptions) {
        this.bTANameOptions = bTANameOptions;
    }
}
