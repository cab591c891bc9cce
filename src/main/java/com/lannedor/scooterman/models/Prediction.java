/*
 * Gson fills the description, the place id and the nested formatting object from the reply's
 * snake_case keys. The nested class keeps only secondary_text, so any other formatting keys are
 * dropped.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Google Places autocomplete suggestion.
 */
public class Prediction {

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("place_id")
    @Expose
    private String placeId;

    /**
     * Stays null when a suggestion has no structured_formatting object, so check it for null
     * before reading its secondary text.
     */
    @SerializedName("structured_formatting")
    @Expose
    private StructuredFormatting structuredFormatting;

    public String getDescription() {
        return description;
    }

    public String getPlaceId() {
        return placeId;
    }

    public StructuredFormatting getStructuredFormatting() {
        return structuredFormatting;
    }

    public static class StructuredFormatting {

        @SerializedName("secondary_text")
        @Expose
        private String secondaryText;

        public String getSecondaryText() {
            return secondaryText;
        }
    }
}
