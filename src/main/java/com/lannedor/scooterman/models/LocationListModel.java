/*
 * Describes one entry of a location list, filled by Gson from the annotated keys: address text, a
 * geocode id, an ordering number and two defaults strings. OrderBy is only stored. The class does
 * no sorting, so any ordering of a list of these is applied by the caller.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationListModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("Address1")
    @Expose
    private String address1;
    /**
     * Integer wrapper; a sort on it must handle null, for example with Comparator.nullsLast, when
     * OrderBy is absent.
     */
    @SerializedName("OrderBy")
    @Expose
    private Integer orderBy;
    @SerializedName("GeoCodeId")
    @Expose
    private Integer geoCodeId;
    /**
     * StartDefaults and EndDefaults are kept as raw strings and are not interpreted here.
     */
    @SerializedName("StartDefaults")
    @Expose
    private String startDefaults;
    @SerializedName("EndDefaults")
    @Expose
    private String endDefaults;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getGeoCodeId() {
        return geoCodeId;
    }

    public void setGeoCodeId(Integer geoCodeId) {
        this.geoCodeId = geoCodeId;
    }

    public String getStartDefaults() {
        return startDefaults;
    }

    public void setStartDefaults(String startDefaults) {
        this.startDefaults = startDefaults;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public String getEndDefaults() {
        return endDefaults;
    }

    public void setEndDefaults(String endDefaults) {
        this.endDefaults = endDefaults;
    }

}
