/*
 * Gson fills the list from the reply's predictions array, and the getter hands back that same
 * list, or null when the key is absent.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Google Places autocomplete.
 */
public class Predictions {

    @SerializedName("predictions")
    @Expose
    private List<Prediction> predictions;

    public List<Prediction> getPredictions() {
        return predictions;
    }
}
