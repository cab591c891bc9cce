/*
 * Decodes an error body that may carry its text under "error_description" or "Message". Its two
 * getters fall back to each other, so either key yields readable text.
 */
package com.lannedor.scooterman.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorModel {
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("error_description")
    private String errorDescription;

    @Expose
    @SerializedName("Message")
    private String message;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Example: an empty error_description with Message "Bad request" returns "Bad request". If
     * both are null or empty, the call returns whatever empty value errorDescription held.
     */
    public String getErrorDescription() {
        return TextUtils.isEmpty(errorDescription) ? getMessage() : errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getMessage() {
        // Falls back to the raw field so the two getters cannot recurse into each other
        return TextUtils.isEmpty(message) ? errorDescription : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
