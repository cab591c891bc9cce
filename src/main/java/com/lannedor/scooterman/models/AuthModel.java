/*
 * Gson target for the token reply, whose snake_case keys are mapped to camelCase fields. All three
 * values can only be read, never set, from Java.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth token reply of POST token.
 */
public class AuthModel {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    /**
     * Boxed, so a reply without the key leaves it null, and unboxing it to int would throw; by
     * OAuth convention the number counts seconds.
     */
    @SerializedName("expires_in")
    @Expose
    private Integer expiresIn;

    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
