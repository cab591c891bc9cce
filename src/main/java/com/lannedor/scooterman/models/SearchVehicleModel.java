/*
 * Carries a JSON reply that Gson maps in two levels: a top-level object with "$id" and "outMsg",
 * and a nested "vehicle" object that fills the inner Vehicle class. Gson creates the outer model,
 * reads its keys, builds a Vehicle for the nested object, and links it through the vehicle field.
 * If that key is absent or null, the field stays null, so callers must check getVehicle before
 * they read any vehicle values.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchVehicleModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("outMsg")
    @Expose
    private String outMsg;
    /**
     * The reference is shared, not copied: setVehicle stores the object it is given and getVehicle
     * returns that same instance, so an edit through either one shows in the other.
     */
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;

    /**
     * 
     * @return
     *     The $id
     */
    public String get$id() {
        return $id;
    }

    /**
     * 
     * @param $id
     *     The $id
     */
    public void set$id(String $id) {
        this.$id = $id;
    }

    /**
     * 
     * @return
     *     The outMsg
     */
    public String getOutMsg() {
        return outMsg;
    }

    /**
     * 
     * @param outMsg
     *     The outMsg
     */
    public void setOutMsg(String outMsg) {
        this.outMsg = outMsg;
    }

    /**
     * 
     * @return
     *     The vehicle
     */
    public Vehicle getVehicle() {
        return vehicle;
    }

    /**
     * 
     * @param vehicle
     *     The vehicle
     */
    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * This is a non-static inner class, so code that creates one needs an enclosing model, written
     * as model.new Vehicle(). Its own "$id" key is read from the nested object, separately from
     * the outer one.
     */
    public class Vehicle {

        @SerializedName("$id")
        @Expose
        private String $id;
        /**
         * This is a boxed Integer and is null when the nested object lacks the key, so unboxing it
         * into an int throws a NullPointerException.
         */
        @SerializedName("CustomerVehicleId")
        @Expose
        private Integer customerVehicleId;
        @SerializedName("PlateNo")
        @Expose
        private String plateNo;
        @SerializedName("MakeModel")
        @Expose
        private String makeModel;
        /**
         * The key is matched exactly and case-sensitively, so a payload that sends "Color" or
         * "colour" leaves this field null.
         */
        @SerializedName("Colour")
        @Expose
        private String colour;

        /**
         * 
         * @return
         *     The $id
         */
        public String get$id() {
            return $id;
        }

        /**
         * 
         * @param $id
         *     The $id
         */
        public void set$id(String $id) {
            this.$id = $id;
        }

        /**
         * 
         * @return
         *     The customerVehicleId
         */
        public Integer getCustomerVehicleId() {
            return customerVehicleId;
        }

        /**
         * 
         * @param customerVehicleId
         *     The CustomerVehicleId
         */
        public void setCustomerVehicleId(Integer customerVehicleId) {
            this.customerVehicleId = customerVehicleId;
        }

        /**
         * 
         * @return
         *     The plateNo
         */
        public String getPlateNo() {
            return plateNo;
        }

        /**
         * 
         * @param plateNo
         *     The PlateNo
         */
        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        /**
         * 
         * @return
         *     The makeModel
         */
        public String getMakeModel() {
            return makeModel;
        }

        /**
         * 
         * @param makeModel
         *     The MakeModel
         */
        public void setMakeModel(String makeModel) {
            this.makeModel = makeModel;
        }

        /**
         * 
         * @return
         *     The colour
         */
        public String getColour() {
            return colour;
        }

        /**
         * 
         * @param colour
         *     The Colour
         */
        public void setColour(String colour) {
            this.colour = colour;
        }

    }
}
