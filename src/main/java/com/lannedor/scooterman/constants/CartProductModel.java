/*
 * Holds one cart line: a quantity, a price and three string identifiers. All fields are public and
 * mutable, and the constructor sets every one of them.
 */
package com.lannedor.scooterman.constants;

public class CartProductModel {

    public int quantity;
    public String orderProductId, orderId, productId;
    public double price;

    public CartProductModel(int quantity, String orderProductId, String orderId, String productId, double price) {
        this.quantity = quantity;
        this.orderProductId = orderProductId;
        this.orderId = orderId;
        this.productId = productId;
        this.price = price;
    }
}
