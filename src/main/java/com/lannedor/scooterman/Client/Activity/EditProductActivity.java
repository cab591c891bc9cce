/*
 * Shows an order's product groups in a list and a dropdown of order statuses, and lets the user
 * edit them before the order update is sent. onCreate builds the spinner and the list, then starts
 * two independent network requests: one fills the status spinner and preselects the status passed
 * in the intent, the other fills the product-group list. Picking a status or typing a note writes
 * straight into static fields on UpdateBookingActivity and BookingUpdateActivity, which is how
 * these edits reach those screens. Tapping a group opens EditProductItemActivity with that group's
 * products as JSON, and coming back with RESULT_OK redraws the list. updateProduct hands the order
 * id to MyApplication and closes the screen.
 */
package com.lannedor.scooterman.Client.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Controller.MyApplication;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.EditProductAdapter;
import com.lannedor.scooterman.adapters.ProductSpinnerAdapter;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.ProductStatusModel;
import com.lannedor.scooterman.models.RetailOrderProductDetailsModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProductActivity extends AppCompatActivity {
    private EditProductAdapter adapter;
    private Spinner statusSpinner;
    private ProductSpinnerAdapter productSpinnerAdapter;

    private Map<Integer, String> resultData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        statusSpinner = findViewById(R.id.statusSP);
        productSpinnerAdapter = new ProductSpinnerAdapter();
        statusSpinner.setAdapter(productSpinnerAdapter);
        final RecyclerView productRecyclerView = findViewById(R.id.productRecyclerView);
        adapter = new EditProductAdapter();
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRecyclerView.setItemAnimator(new DefaultItemAnimator());
        productRecyclerView.setAdapter(adapter);
        // A row click passes the group's products serialised with Gson, plus its id and type name;
        // the request code is index + 1, so the first row sends 1, but onActivityResult only
        // checks resultCode and never reads it.
        adapter.setListener((item, index) -> {
            Intent intent = new Intent(EditProductActivity.this, EditProductItemActivity.class);
            // The id is appended to an empty string because EditProductItemActivity reads it back
            // with getStringExtra.
            intent.putExtra("id", item.get$id()+"");
            intent.putExtra("title", item.getProductyTypeName());
            intent.putExtra("data", new Gson().toJson(item.getProductList()));
            startActivityForResult(intent,index + 1);
        });

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chained assignment stores the same id text in both openers' static fields. A
                // spinner also fires this listener for the selection it makes on layout and for
                // setSelection in productOrderStatus, so the preselected status is written even if
                // the user never touches the spinner.
                UpdateBookingActivity.editOrderStatusId = BookingUpdateActivity.editOrderStatusId = "" + productSpinnerAdapter.getItem(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

       final EditText orderET = findViewById(R.id.orderET);

        orderET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                 // Every text change overwrites the static note held on UpdateBookingActivity and
                 // BookingUpdateActivity (both open this screen), so the opener sees the latest text.
                 UpdateBookingActivity.editOrderNote = BookingUpdateActivity.editOrderNote = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // When a saved theme exists, the status bar takes colour A and the toolbar a gradient from
        // A to B; with no saved theme the layout's own colours stay.
        UiDesignModel designModel = MyPref.getInstance().getUserAppTheme();
        if(designModel!=null){
            AppConstant.setStatusBarColor(this , designModel.getColourA());
            findViewById(R.id.toolbar).setBackground(AppConstant.getGradient(designModel.getColourA(), designModel.getColourB()));
        }

        Intent intent = getIntent();
        String orderTypeId = intent.getStringExtra("bookingTypeAreaId");
        String orderId = intent.getStringExtra("orderId");
        String statusId = intent.getStringExtra("statusId");
        String notes = intent.getStringExtra("notes");
        // This runs after the watcher is attached, so the prefilled note is also copied into
        // the openers' editOrderNote.
        orderET.setText(notes );
        // The two requests are not ordered against each other; each callback fills only its own
        // adapter, so either may finish first.
        productOrderStatus(orderTypeId, statusId);
        getRetailOrderProductDetails(orderId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditProductItemActivity always returns RESULT_OK from doBack, so this redraws the items
        // the adapter already holds without fetching them again.
        if (resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    public void doBack(View view) {
        onBackPressed();
    }

    private void getRetailOrderProductDetails(String orderID) {
        // This dialog belongs to this request alone and is dismissed first in both callbacks;
        // touching outside it does not close it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        Log.e("orderID",orderID);

        RetroClient
                .getRetroClient()
                .create(ApiService.class)
                .retailOrderProductDetailsService(orderID).enqueue(new Callback<List<RetailOrderProductDetailsModel>>() {
            @Override
            public void onResponse(Call<List<RetailOrderProductDetailsModel>> call, Response<List<RetailOrderProductDetailsModel>> response) {
                pDialog.dismiss();
                // Success needs status 200 and a non-null body; any other reply, including other
                // 2xx codes, goes to error parsing and an alert with the server's message.
                if (response.code() == 200 && response.body() != null) {
                    adapter.setItems(response.body());
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(EditProductActivity.this,errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<RetailOrderProductDetailsModel>> call, Throwable t) {
                pDialog.dismiss();
                Log.e("ProductDetailsService",t.getMessage());
                AppConstant.showalerter(EditProductActivity.this, t.getMessage());
            }
        });
    }

    private void productOrderStatus(String id, String statusId) {
        RetroClient
                .getRetroClient()
                .create(ApiService.class)
                .orderStatusService(id).enqueue(new Callback<List<ProductStatusModel>>() {
            @Override
            public void onResponse(Call<List<ProductStatusModel>> call, Response<List<ProductStatusModel>> response) {
                // The loop selects the first status whose id, as text, equals statusId. For
                // example, statusId "4" with ids [2, 4, 7] selects position 1. If nothing matches,
                // or the list is empty, n stays 0.
                if (response.code() == 200 && response.body() != null) {
                    productSpinnerAdapter.setList(response.body());
                     int n = 0;
                    for(int i=0;i<response.body().size();i++){
                       if(statusId.equals("" + response.body().get(i).getId()) ){
                           n = i;
                           break;
                       }
                    }
                    statusSpinner.setSelection(n);
                } else {
                    // The error body is parsed, but its message is not shown here; the code 90 is
                    // passed to AppConstant.passstatus_code instead.
                    ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.passstatus_code(EditProductActivity.this, 90);
                }
            }
            @Override
            public void onFailure(Call<List<ProductStatusModel>> call, Throwable t) {
                AppConstant.showalerter(EditProductActivity.this, t.getMessage());
            }
        });
    }

    /**
     * The order id is read again from the launching intent. The screen finishes right after the
     * hand-off and does not wait for any result, because the note and status are already held in
     * the openers' static fields.
     */
    public void updateProduct(View view) {
         String orderId = getIntent().getStringExtra("orderId");
         MyApplication.get().updateProduct(orderId);
         finish();
    }
}
