package com.lannedor.scooterman.Client.Model.productModelList;

/**
 * A product of the first product type row of UpdateProductListAdapter: the same record as
 * UpdateRetailProductDetail.
 */
public class FirstProductList extends UpdateRetailProductDetail {

    public FirstProductList(String productTypeId, String productyTypeName, String prodId, String productName, String qnty, String productPrice, String prodPriceTot, String prodPriceTotText) {
        super(productTypeId, productyTypeName, prodId, productName, qnty, productPrice, prodPriceTot, prodPriceTotText);
    }
}
