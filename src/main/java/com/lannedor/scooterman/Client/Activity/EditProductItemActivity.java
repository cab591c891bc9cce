/*
 * Lists the products of one product group and keeps a grand total in view. The products arrive as
 * JSON in the "data" extra and are decoded with Gson into the adapter. The adapter reports each
 * price or quantity change through onPriceChanged, which stores a CartProductModel in the shared
 * MyPref.Order.cartProducts map and recomputes the total. The total sums every entry in that map,
 * not only this group's products, so entries stored from other groups or earlier visits count as
 * well. doBack returns RESULT_OK so that EditProductActivity redraws its list.
 */
package com.lannedor.scooterman.Client.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.EditProductListAdapter;
import com.lannedor.scooterman.constants.CartProductModel;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.RetailOrderProductDetailsModel;
import com.lannedor.scooterman.models.UiDesignModel;

import java.util.List;
import java.util.Map;

public class EditProductItemActivity extends AppCompatActivity implements EditProductListAdapter.UpdatePrice {
    private EditProductListAdapter adapter;
    private TextView grandTotalTxt;
    private String orderId;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_item);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        grandTotalTxt = findViewById(R.id.txt_price);
        // The total is drawn once with a pound sign before any change arrives; later totals use
        // whatever symbol the adapter passes.
        updateTotalPrice("£");
        final RecyclerView productRecyclerView = findViewById(R.id.productRecyclerView);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new EditProductListAdapter();
        adapter.setUpdatePrice(this);
        productRecyclerView.setAdapter(adapter);
        // This holds the "id" extra, which EditProductActivity fills with the group's id, not the
        // order id it received.
        orderId = getIntent().getStringExtra("id");
        adapter.setOrderId(orderId);

        List<RetailOrderProductDetailsModel.ProductList> list = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<List<RetailOrderProductDetailsModel.ProductList>>(){}.getType());
        adapter.setItems(list);

        UiDesignModel designModel = MyPref.getInstance().getUserAppTheme();
        if(designModel!=null){
            AppConstant.setStatusBarColor(this , designModel.getColourA());
            findViewById(R.id.toolbar).setBackground(AppConstant.getGradient(designModel.getColourA(), designModel.getColourB()));
        }
    }

    @Override
    public void onPriceChanged(String symbol, String productName, double price, String productId, int quantity) {
        // Joining the id with the product id, for example "12_7", gives one entry per product, so
        // a second change to the same product replaces its entry instead of adding another.
        String key = orderId+"_"+productId;
        CartProductModel model = new CartProductModel(quantity, productName, orderId, productId, price);
        MyPref.Order.cartProducts.put(key,model);
        updateTotalPrice(symbol);
    }

    @SuppressLint("SetTextI18n")
    private void updateTotalPrice(String symbol) {
        // For example, entries of 2 × 3.50 and 1 × 4.00 give "11.00". Null values are skipped, and
        // an empty map gives "0.00". String.format uses the default locale, so the decimal
        // separator follows the device.
        double total = 0d ;
        for (Map.Entry<String, CartProductModel> entry : MyPref.Order.cartProducts.entrySet()) {
            CartProductModel model = entry.getValue();
            if(model!=null)
                total += model.price * model.quantity;
        }

        String grandTotal = String.format("%.2f", total);
        grandTotalTxt.setText(symbol+grandTotal);
    }

    public void doBack(View view) {
        // The result is always OK, whatever changed, which is what makes the parent list redraw.
        setResult(RESULT_OK);
        finish();
    }
}
