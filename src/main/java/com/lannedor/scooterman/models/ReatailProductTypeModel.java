/*
 * Holds one product type with its id, name and display position as Gson decodes it, with only
 * getters and setters.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReatailProductTypeModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * Unlike the other models, this key is the lowercase "id"; Gson matches keys case-sensitively,
     * so a payload using "Id" leaves this field null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("ProductTypeName")
    @Expose
    private String productTypeName;
    /**
     * Only stored; sorting by DisplayOrder is left to the caller and must allow for null.
     */
    @SerializedName("DisplayOrder")
    @Expose
    private Integer displayOrder;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

}
