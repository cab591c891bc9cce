/*
 * Gson maps one vehicle of the user: its id, plate number, make, model, colour name and whether it
 * is the primary one, each read-only through its getter.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleListModel {

    @SerializedName("Id")
    @Expose
    private Integer id;

    @SerializedName("VehiclePlateNo")
    @Expose
    private String vehiclePlateNo;

    @SerializedName("Make")
    @Expose
    private String make;

    @SerializedName("Model")
    @Expose
    private String model;

    @SerializedName("VehicleColor")
    @Expose
    private String vehicleColor;

    /**
     * A boxed Boolean, so getIsPrimary returns null when the key is absent, and unboxing it
     * directly in a condition would throw.
     */
    @SerializedName("IsPrimary")
    @Expose
    private Boolean isPrimary;

    public Integer getId() {
        return id;
    }

    public String getVehiclePlateNo() {
        return vehiclePlateNo;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }
}
