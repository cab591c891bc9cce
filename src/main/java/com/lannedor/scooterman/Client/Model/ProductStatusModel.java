package com.lannedor.scooterman.Client.Model;

/**
 * An order status as BookingUpdateView keeps it for its status spinner: the same record as
 * models.ProductStatusModel.
 */
public class ProductStatusModel extends com.lannedor.scooterman.models.ProductStatusModel {

    public ProductStatusModel(String id, String statusName) {
        super(id, statusName);
    }
}
