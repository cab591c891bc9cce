package com.lannedor.scooterman.Client.Model.productModelList;

/**
 * A product of the sixth product type row of UpdateProductListAdapter: the same record as
 * UpdateRetailProductDetail.
 */
public class SixProductList extends UpdateRetailProductDetail {

    public SixProductList(String productTypeId, String productyTypeName, String prodId, String productName, String qnty, String productPrice, String prodPriceTot, String prodPriceTotText) {
        super(productTypeId, productyTypeName, prodId, productName, qnty, productPrice, prodPriceTot, prodPriceTotText);
    }
}
