/*
 * Holds the signed-in user's session for Gson to write and read as one object. Annotated fields
 * are stored under PrefConst key names. areaId and refreshTime have no annotation, so they are
 * stored under their Java field names. Only userId, userType, authToken and phoneNumber can be
 * read back through getters here; the other fields are set and live only in the stored JSON.
 */
package com.lannedor.scooterman.constants;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's session, kept by MyPref as JSON under "userPref", with the key names of
 * PrefConst.
 */
public class PrefModel {

    @SerializedName(PrefConst.user_id)
    private String userId;

    @SerializedName(PrefConst.user_type)
    private String userType;

    private String areaId;

    /**
     * Readable through getAuthToken, unlike the refresh token below, which this class only
     * accepts.
     */
    @SerializedName(PrefConst.auth_token)
    private String authToken;

    @SerializedName(PrefConst.auth_refresh_token)
    private String authRefreshToken;

    /**
     * Also keyed by its field name. As a primitive int, it reads back as 0 when the key is missing
     * from the stored JSON.
     */
    private int refreshTime;

    @SerializedName(PrefConst.email)
    private String email;

    @SerializedName(PrefConst.first_name)
    private String firstName;

    @SerializedName(PrefConst.last_name)
    private String lastName;

    @SerializedName(PrefConst.phone_number)
    private String phoneNumber;

    @SerializedName(PrefConst.user_name)
    private String userName;

    /**
     * Kept apart from firstName, lastName and userName; each has its own PrefConst key, and none
     * is derived from another.
     */
    @SerializedName(PrefConst.name)
    private String name;

    @SerializedName(PrefConst.title)
    private String title;

    @SerializedName(PrefConst.user_image)
    private String userImage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAuthRefreshToken(String authRefreshToken) {
        this.authRefreshToken = authRefreshToken;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
