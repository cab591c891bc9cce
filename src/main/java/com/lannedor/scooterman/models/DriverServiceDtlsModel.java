/*
 * Pairs a numeric DTAId with a service name, as Gson decodes them from one JSON object; it has
 * plain accessors and no logic.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverServiceDtlsModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * Integer wrapper, so a missing "DTAId" key gives null rather than 0.
     */
    @SerializedName("DTAId")
    @Expose
    private Integer dTAId;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getDTAId() {
        return dTAId;
    }

    public void setDTAId(Integer dTAId) {
        this.dTAId = dTAId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
