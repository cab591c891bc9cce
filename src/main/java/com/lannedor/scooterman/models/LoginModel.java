/*
 * Holds the login reply. Gson fills the three fields from the keys UserId, UserType and AreaId,
 * and the getters only read them, so any missing key leaves null.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("UserId")
    @Expose
    private Integer userId;

    @SerializedName("UserType")
    @Expose
    private String userType;

    @SerializedName("AreaId")
    @Expose
    private Integer areaId;

    public Integer getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public Integer getAreaId() {
        return areaId;
    }
}
