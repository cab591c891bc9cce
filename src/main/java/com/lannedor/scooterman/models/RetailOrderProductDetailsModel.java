/*
 * Groups the products of one retail order under a single product type, as Gson decodes it. It
 * holds the type id and name, a ProductsCount value and a ProductList array whose elements become
 * ProductList objects. Each inner object holds one line: product ids, quantity, a price, a total
 * and a preformatted total string. Counts and totals arrive ready-made. Nothing here adds up lines
 * or checks that ProductsCount matches the list size.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RetailOrderProductDetailsModel {

    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("ProductTypeId")
    private Integer productTypeId;

    /**
     * The field and its key keep the spelling "ProductyTypeName"; the payload key must match it
     * exactly for Gson to fill the field.
     */
    @Expose
    @SerializedName("ProductyTypeName")
    private String productyTypeName;

    /**
     * Stored as sent, independent of productList.size().
     */
    @Expose
    @SerializedName("ProductsCount")
    private Integer productsCount;



    /**
     * Stays null when the ProductList key is absent, so code that iterates it must null-check; an
     * empty JSON array gives an empty list instead.
     */
    @SerializedName("ProductList")
    @Expose
    private List<ProductList> productList = null;


    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(Integer productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductyTypeName() {
        return productyTypeName;
    }

    public void setProductyTypeName(String productyTypeName) {
        this.productyTypeName = productyTypeName;
    }

    public Integer getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(Integer productsCount) {
        this.productsCount = productsCount;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public List<ProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }


    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * details.new ProductList().
     */
    public class ProductList {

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
        @Expose
        @SerializedName("Qnty")
        private Integer qnty;
        /**
         * ProductPrice and ProdPriceTot are both Double, so sums across lines can pick up
         * floating-point rounding.
         */
        @Expose
        @SerializedName("ProductPrice")
        private Double productPrice;
        @Expose
        @SerializedName("ProdPriceTot")
        private Double prodPriceTot;
        /**
         * The text is stored as sent and is not derived from ProdPriceTot, so the two can differ
         * if they are set separately.
         */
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
         * Returns null when Qnty was absent; arithmetic such as getQnty() * price unboxes it and
         * needs a null check first.
         */
        public Integer getQnty() {
            return qnty;
        }

        public void setQnty(Integer qnty) {
            this.qnty = qnty;
        }

        public Double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(Double productPrice) {
            this.productPrice = productPrice;
        }

        public Double getProdPriceTot() {
            return prodPriceTot;
        }

        public void setProdPriceTot(Double prodPriceTot) {
            this.prodPriceTot = prodPriceTot;
        }

        public String getProdPriceTotText() {
            return prodPriceTotText;
        }

        public void setProdPriceTotText(String prodPriceTotText) {
            this.prodPriceTotText = prodPriceTotText;
        }

    }
}
