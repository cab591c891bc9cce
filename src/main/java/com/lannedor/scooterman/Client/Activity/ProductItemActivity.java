/*
 * Shows the products of one product type, whose id arrives in the "id" extra, and keeps a running
 * grand total for the cart. ProductListAdapter reports each quantity change through
 * onPriceChanged. The change is stored in the shared MyPref.Order.cartProducts map, and the total
 * is then recomputed over every entry in that map. Leaving through doBack returns RESULT_OK, so
 * ProductActivity redraws its list.
 */
package com.lannedor.scooterman.Client.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.ProductListAdapter;
import com.lannedor.scooterman.constants.CartProductModel;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.RetailProductModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductItemActivity extends AppCompatActivity implements ProductListAdapter.UpdatePrice{


    private ProductListAdapter adapter;
    private String orderId;
    private TextView grandTotalTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_item);
        TextView titleTxt = findViewById(R.id.title);
        titleTxt.setText(getIntent().getStringExtra("title"));
        grandTotalTxt = findViewById(R.id.txt_price);
        String currency="\u00A3";
        // The total is shown before any products load, so it already includes cart entries kept
        // from earlier visits.
        updateTotalPrice(currency);
        RecyclerView recyclerView = findViewById(R.id.productRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProductListAdapter();
        adapter.setUpdatePrice(this);
        recyclerView.setAdapter(adapter);
        // The product type id also serves as the order id, both in cart keys and in the product
        // request.
        orderId = getIntent().getStringExtra("id");
        adapter.setOrderId(orderId);
        getProducts();
        UiDesignModel uiDesignModel = MyPref.getInstance().getUserAppTheme();
        if (uiDesignModel != null) {
            AppConstant.setStatusBarColor(this, uiDesignModel.getColourA());
            findViewById(R.id.toolbar).setBackground(AppConstant.getGradient(uiDesignModel.getColourA(), uiDesignModel.getColourB()));
        }
    }

    @Override
    public void onPriceChanged(String currency, double price, String productId, int quntity) {
        // The key joins both ids, so a new quantity for the same product replaces its old entry.
        // For example, type 3 and product 12 give the key "3_12". A quantity of 0 is still stored,
        // but adds nothing to the total.
        String orderProductId = orderId+"_"+productId;
        CartProductModel model = new CartProductModel(quntity,"0",orderId, productId, price);
        MyPref.Order.cartProducts.put(orderProductId, model);
        updateTotalPrice(currency);
    }

    /**
     * Sums price times quantity over every cart entry, not only this type's, and skips null
     * values. For example, entries of 2.50 x 2 and 1.00 x 3 give 8.00, shown as the currency sign
     * followed by "8.00".
     */
    private void updateTotalPrice(String currency) {
        double value = 0;
        for (Map.Entry<String, CartProductModel> entry : MyPref.Order.cartProducts.entrySet()) {
            CartProductModel cartProductModel = entry.getValue();
            if (cartProductModel != null) {
                value += cartProductModel.price * cartProductModel.quantity;
            }
        }
        String formattedTotal = String.format("%.2f", value);
        grandTotalTxt.setText(currency + formattedTotal);
    }

    private void getProducts() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait....");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        RetroClient.getRetroClient().create(ApiService.class)
                .retailProductService(orderId)
                .enqueue(new Callback<List<RetailProductModel>>() {
                    @Override
                    public void onResponse(Call<List<RetailProductModel>> call, Response<List<RetailProductModel>> response) {
                        pDialog.dismiss();
                        // Any non-null body fills the list, whatever the status code. Failures
                        // only close the dialog.
                        if (response.body() != null) {
                            adapter.setItems(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RetailProductModel>> call, Throwable t) {
                        pDialog.dismiss();
                    }
                });
    }

    public void doBack(View view) {
        // RESULT_OK makes ProductActivity refresh its list when this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
