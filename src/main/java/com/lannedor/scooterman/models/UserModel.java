/*
 * Gson fills these eight profile strings from the reply's capitalised keys, and the getters return
 * them unchanged. With no setters, a changed profile means deserialising a new instance.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of UserDetails; also kept in the preference "me".
 */
public class UserModel {

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    @SerializedName("TelNo")
    @Expose
    private String telNo;

    @SerializedName("UserName")
    @Expose
    private String userName;

    @SerializedName("NameDisplay")
    @Expose
    private String nameDisplay;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("UserImageDisplay")
    @Expose
    private String userImageDisplay;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getNameDisplay() {
        return nameDisplay;
    }

    public String getTitle() {
        return title;
    }

    public String getUserImageDisplay() {
        return userImageDisplay;
    }
}
