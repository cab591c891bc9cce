/*
 * Holds one product record that Gson fills from a JSON object with capitalised keys, with a plain
 * getter and setter for each value. Gson matches the @SerializedName key strings by reflection, so
 * the Java names and the JSON keys may differ. Nothing is computed or checked, and a key missing
 * from the JSON leaves its field null.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one before it assigns fields,
 * and every field starts as null.
 */
public class RetailProductModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * Key matching is case-sensitive, so a payload that sends "Id" instead of "id" leaves this
     * field null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * Gson's Double reading also accepts a JSON integer or a numeric string, so 12 arrives as 12.0
     * and "12.5" as 12.5.
     */
    @SerializedName("ProductPrice")
    @Expose
    private Double productPrice;
    /**
     * The key is matched exactly as written, spelling included; if the string differs from the
     * JSON, the value stays null.
     */
    @SerializedName("ProductDesciption")
    @Expose
    private String productDesciption;
    @SerializedName("ProductImageURL")
    @Expose
    private String productImageURL;
    @SerializedName("CurrencySign")
    @Expose
    private String currencySign;
    /**
     * Integer keys take whole values only: 3 or 3.0 becomes 3, while 3.5 makes Gson throw a
     * JsonSyntaxException for the whole object.
     */
    @SerializedName("MaxQnty")
    @Expose
    private Integer maxQnty;
    /**
     * The field is a boxed Integer, so a caller that unboxes it into an int gets a
     * NullPointerException when the key was absent.
     */
    @SerializedName("OdrerBy")
    @Expose
    private Integer odrerBy;
    @SerializedName("RadioButtonStyle")
    @Expose
    private Integer radioButtonStyle;

    /**
     *
     * @return
     * The $id
     */
    public String get$id() {
        return $id;
    }

    /**
     *
     * @param $id
     * The $id
     */
    public void set$id(String $id) {
        this.$id = $id;
    }

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     *
     * @param productName
     * The ProductName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     *
     * @return
     * The productPrice
     */
    public Double getProductPrice() {
        return productPrice;
    }

    /**
     *
     * @param productPrice
     * The ProductPrice
     */
    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    /**
     *
     * @return
     * The productDesciption
     */
    public String getProductDesciption() {
        return productDesciption;
    }

    /**
     *
     * @param productDesciption
     * The ProductDesciption
     */
    public void setProductDesciption(String productDesciption) {
        this.productDesciption = productDesciption;
    }

    /**
     *
     * @return
     * The productImageURL
     */
    public String getProductImageURL() {
        return productImageURL;
    }

    /**
     *
     * @param productImageURL
     * The ProductImageURL
     */
    public void setProductImageURL(String productImageURL) {
        this.productImageURL = productImageURL;
    }

    /**
     *
     * @return
     * The currencySign
     */
    public String getCurrencySign() {
        return currencySign;
    }

    /**
     *
     * @param currencySign
     * The CurrencySign
     */
    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    /**
     *
     * @return
     * The maxQnty
     */
    public Integer getMaxQnty() {
        return maxQnty;
    }

    /**
     *
     * @param maxQnty
     * The MaxQnty
     */
    public void setMaxQnty(Integer maxQnty) {
        this.maxQnty = maxQnty;
    }

    /**
     *
     * @return
     * The odrerBy
     */
    public Integer getOdrerBy() {
        return odrerBy;
    }

    /**
     *
     * @param odrerBy
     * The OdrerBy
     */
    public void setOdrerBy(Integer odrerBy) {
        this.odrerBy = odrerBy;
    }

    /**
     *
     * @return
     * The radioButtonStyle
     */
    public Integer getRadioButtonStyle() {
        return radioButtonStyle;
    }

    /**
     *
     * @param radioButtonStyle
     * The RadioButtonStyle
     */
    public void setRadioButtonStyle(Integer radioButtonStyle) {
        this.radioButtonStyle = radioButtonStyle;
    }

}
