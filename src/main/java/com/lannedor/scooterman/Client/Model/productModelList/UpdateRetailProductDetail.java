/*
 * Holds one product line as eight String fields: type, product, quantity, unit price and total,
 * with a display text for the total. The constructor fills them all, and each setter replaces one
 * of them.
 */
package com.lannedor.scooterman.Client.Model.productModelList;

public class UpdateRetailProductDetail {
    String productTypeId;
    String productyTypeName;
    String prodId;
    String productName;
    /**
     * Quantity, price and total are stored as given, and none of them is computed from the others.
     * Changing qnty or productPrice through a setter leaves prodPriceTot and prodPriceTotText
     * unchanged, so the caller must keep them consistent.
     */
    String qnty;
    String productPrice;
    String prodPriceTot;
    /**
     * prodPriceTotText is a separate value from prodPriceTot and is not derived from it here. The
     * two can differ if only one is set.
     */
    String prodPriceTotText;

    /**
     * All eight arguments are Strings, so their order is checked only by position. Passing price
     * and quantity swapped compiles without error.
     */
    public UpdateRetailProductDetail(String productTypeId, String productyTypeName, String prodId, String productName, String qnty, String productPrice, String prodPriceTot, String prodPriceTotText) {
        this.productTypeId = productTypeId;
        this.productyTypeName = productyTypeName;
        this.prodId = prodId;
        this.productName = productName;
        this.qnty = qnty;
        this.productPrice = productPrice;
        this.prodPriceTot = prodPriceTot;
        this.prodPriceTotText = prodPriceTotText;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductyTypeName() {
        return productyTypeName;
    }

    public void setProductyTypeName(String productyTypeName) {
        this.productyTypeName = productyTypeName;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getQnty() {
        return qnty;
    }

    public void setQnty(String qnty) {
        this.qnty = qnty;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProdPriceTot() {
        return prodPriceTot;
    }

    public void setProdPriceTot(String prodPriceTot) {
        this.prodPriceTot = prodPriceTot;
    }

    public String getProdPriceTotText() {
        return prodPriceTotText;
    }

    public void setProdPriceTotText(String prodPriceTotText) {
        this.prodPriceTotText = prodPriceTotText;
    }

}
