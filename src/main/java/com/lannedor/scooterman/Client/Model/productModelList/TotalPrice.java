package com.lannedor.scooterman.Client.Model.productModelList;

/**
 * The line total of one product type row of UpdateProductListAdapter.
 */
public class TotalPrice {
    double totalprice;

    public TotalPrice(double totalprice) {
        this.totalprice = totalprice;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }
}
