/*
 * Holds twelve values that Gson reads from one JSON object, with one nullable field per key and a
 * plain getter and setter for each. The image, font and map values are kept as unparsed Strings.
 * Nothing here checks their format or turns them into usable objects, so that work falls to
 * whatever reads the getters. Fields share no state and no call order is required.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class relies on the implicit no-argument constructor, so a new instance, or one built from
 * JSON that lacks some keys, has null in those fields.
 */
public class UIMappingTemplateModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * This uses lowercase "id", which is a separate key from "$id" above. Matching is
     * case-sensitive, so "Id" in the payload would not land here.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Six image keys follow, each a String. Gson still accepts a JSON number or boolean under any
     * of them and converts it to text, so 5 becomes "5".
     */
    @SerializedName("ImageStart")
    @Expose
    private String imageStart;
    @SerializedName("ImageEnd")
    @Expose
    private String imageEnd;
    @SerializedName("ImageVia")
    @Expose
    private String imageVia;
    @SerializedName("ImageCustomer")
    @Expose
    private String imageCustomer;
    @SerializedName("ImageDriver")
    @Expose
    private String imageDriver;
    @SerializedName("ImageVehicle")
    @Expose
    private String imageVehicle;
    /**
     * The value is stored exactly as sent. Any colour parsing must happen in the caller, which
     * should expect null when the key is absent.
     */
    @SerializedName("FieldFontColour")
    @Expose
    private String fieldFontColour;
    @SerializedName("FieldFontName")
    @Expose
    private String fieldFontName;
    /**
     * UiDesignModel uses the same key name, but the two classes hold separate fields, so setting
     * one does not affect the other.
     */
    @SerializedName("OperatingSystem")
    @Expose
    private String operatingSystem;
    @SerializedName("MapImage")
    @Expose
    private String mapImage;

    /**
     * 
     * @return
     *     The $id
     */
    public String get$id() {
        return $id;
    }

    /**
     * 
     * @param $id
     *     The $id
     */
    public void set$id(String $id) {
        this.$id = $id;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        // The setter accepts null, and Gson leaves null fields out when writing unless
        // serializeNulls is enabled.
        this.id = id;
    }

    /**
     * 
     * @return
     *     The imageStart
     */
    public String getImageStart() {
        return imageStart;
    }

    /**
     * 
     * @param imageStart
     *     The ImageStart
     */
    public void setImageStart(String imageStart) {
        this.imageStart = imageStart;
    }

    /**
     * 
     * @return
     *     The imageEnd
     */
    public String getImageEnd() {
        return imageEnd;
    }

    /**
     * 
     * @param imageEnd
     *     The ImageEnd
     */
    public void setImageEnd(String imageEnd) {
        this.imageEnd = imageEnd;
    }

    /**
     * 
     * @return
     *     The imageVia
     */
    public String getImageVia() {
        return imageVia;
    }

    /**
     * 
     * @param imageVia
     *     The ImageVia
     */
    public void setImageVia(String imageVia) {
        this.imageVia = imageVia;
    }

    /**
     * 
     * @return
     *     The imageCustomer
     */
    public String getImageCustomer() {
        return imageCustomer;
    }

    /**
     * 
     * @param imageCustomer
     *     The ImageCustomer
     */
    public void setImageCustomer(String imageCustomer) {
        this.imageCustomer = imageCustomer;
    }

    /**
     * 
     * @return
     *     The imageDriver
     */
    public String getImageDriver() {
        return imageDriver;
    }

    /**
     * 
     * @param imageDriver
     *     The ImageDriver
     */
    public void setImageDriver(String imageDriver) {
        this.imageDriver = imageDriver;
    }

    /**
     * 
     * @return
     *     The imageVehicle
     */
    public String getImageVehicle() {
        return imageVehicle;
    }

    /**
     * 
     * @param imageVehicle
     *     The ImageVehicle
     */
    public void setImageVehicle(String imageVehicle) {
        this.imageVehicle = imageVehicle;
    }

    /**
     * 
     * @return
     *     The fieldFontColour
     */
    public String getFieldFontColour() {
        return fieldFontColour;
    }

    /**
     * 
     * @param fieldFontColour
     *     The FieldFontColour
     */
    public void setFieldFontColour(String fieldFontColour) {
        this.fieldFontColour = fieldFontColour;
    }

    /**
     * 
     * @return
     *     The fieldFontName
     */
    public String getFieldFontName() {
        return fieldFontName;
    }

    /**
     * 
     * @param fieldFontName
     *     The FieldFontName
     */
    public void setFieldFontName(String fieldFontName) {
        this.fieldFontName = fieldFontName;
    }

    /**
     * 
     * @return
     *     The operatingSystem
     */
    public String getOperatingSystem() {
        return operatingSystem;
    }

    /**
     * 
     * @param operatingSystem
     *     The OperatingSystem
     */
    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    /**
     * 
     * @return
     *     The mapImage
     */
    public String getMapImage() {
        return mapImage;
    }

    /**
     * 
     * @param mapImage
     *     The MapImage
     */
    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

}
