/*
 * Holds one product line under the same keys as RetailOrderProductDetailsModel.ProductList,
 * decoded by Gson, with plain accessors. The types differ: Qnty is an untyped Object and both
 * price fields are Integer rather than Double. The same JSON can therefore yield different Java
 * values in each class.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailProductListFilterModel {

    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("OrderProductId")
    private Integer orderProductId;
    @Expose
    @SerializedName("ProdId")
    private Integer prodId;
    @Expose
    @SerializedName("ProductName")
    private String productName;


    /**
     * Declared as Object, so Gson picks the Java type from the JSON value. A number such as 2
     * becomes the Double 2.0, a string stays a String and null stays null.
     */
    @SerializedName("Qnty")
    @Expose
    private Object qnty;
    /**
     * Integer wrappers, so a whole number such as 15 fits, but a fractional price like 15.5 makes
     * Gson throw a JsonSyntaxException during parsing.
     */
    @SerializedName("ProductPrice")
    @Expose
    private Integer productPrice;
    @SerializedName("ProdPriceTot")
    @Expose
    private Integer prodPriceTot;
    @SerializedName("ProdPriceTotText")
    @Expose
    private String prodPriceTotText;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(Integer orderProductId) {
        this.orderProductId = orderProductId;
    }

    public Integer getProdId() {
        return prodId;
    }

    public void setProdId(Integer prodId) {
        this.prodId = prodId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns whatever object Gson produced, for example the Double 3.0 for JSON 3, so a direct
     * cast to Integer throws ClassCastException; check the type first.
     */
    public Object getQnty() {
        return qnty;
    }

    public void setQnty(Object qnty) {
        this.qnty = qnty;
    }

    public Integer getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Integer productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getProdPriceTot() {
        return prodPriceTot;
    }

    public void setProdPriceTot(Integer prodPriceTot) {
        this.prodPriceTot = prodPriceTot;
    }

    public String getProdPriceTotText() {
        return prodPriceTotText;
    }

    public void setProdPriceTotText(String prodPriceTotText) {
        this.prodPriceTotText = prodPriceTotText;
    }
}
