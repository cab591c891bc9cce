package com.lannedor.scooterman.models;

/**
 * An order status of RetailOrderStatus, as BookingUpdateView reads it: the same record as
 * ProductStatusModel.
 */
public class ProductOrderStatusModel extends ProductStatusModel {
}
