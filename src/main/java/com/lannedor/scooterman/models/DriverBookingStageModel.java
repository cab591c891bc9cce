/*
 * Holds the button captions and a second-button visibility value for one booking stage, decoded by
 * Gson from the annotated keys; the class only stores and returns them.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverBookingStageModel {

    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("ButtonText")
    private String buttonText;
    /**
     * Caption for the customer side, kept independent of ButtonText.
     */
    @Expose
    @SerializedName("ButtonTextCustomer")
    private String buttonTextCustomer;
    @Expose
    @SerializedName("But2_Text")
    private String but2Text;
    /**
     * But2_Show is a String, not a Boolean, so callers decide visibility by comparing its text;
     * the getter returns it unchanged, or null when the key is absent.
     */
    @Expose
    @SerializedName("But2_Show")
    private String but2Show;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getBut2Text() {
        return but2Text;
    }

    public void setBut2Text(String but2Text) {
        this.but2Text = but2Text;
    }

    public String getBut2Show() {
        return but2Show;
    }

    public void setBut2Show(String but2Show) {
        this.but2Show = but2Show;
    }

    public String getButtonTextCustomer() {
        return buttonTextCustomer;
    }

    public void setButtonTextCustomer(String buttonTextCustomer) {
        this.buttonTextCustomer = buttonTextCustomer;
    }

}
