/*
 * Gson record of a driver's two address lines, licence number and DVLACheckCode. It is read only
 * through getters.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverSettDetailsModel {

    @SerializedName("Address1")
    @Expose
    private String address1;

    @SerializedName("Address2")
    @Expose
    private String address2;

    @SerializedName("LicenseNo")
    @Expose
    private String licenseNo;

    /**
     * The JSON key comes from the annotation, so the odd field name only shapes the getter name
     * getDVLACheckCode.
     */
    @SerializedName("DVLACheckCode")
    @Expose
    private String dVLACheckCode;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getDVLACheckCode() {
        return dVLACheckCode;
    }
}
