/*
 * Builds the retail part of a booking. For the booking type area id passed in, it loads the
 * product types into a list and the order statuses into a spinner. The chosen status and the order
 * note go straight into static fields of NewBookingFragment, so nothing has to be handed back when
 * the screen finishes. Tapping a product type opens ProductItemActivity for it, and the list is
 * redrawn when that screen returns RESULT_OK. The two requests run independently and may finish in
 * either order.
 */
package com.lannedor.scooterman.Client.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Client.Fragments.NewBookingFragment;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.ProductAdapter;
import com.lannedor.scooterman.adapters.ProductSpinnerAdapter;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.ProductStatusModel;
import com.lannedor.scooterman.models.ReatailProductTypeModel;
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

public class ProductActivity extends AppCompatActivity {
    private Spinner statusSpinner;
    private ProductSpinnerAdapter productSpinnerAdapter;
    private ProductAdapter adapter;
    /**
     * Area id taken from the "bookingTypeAreaId" extra. Both requests send it, so it must be read
     * before onCreate starts them.
     */
    private String bookingTypeAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        statusSpinner = findViewById(R.id.statusSP);
        productSpinnerAdapter = new ProductSpinnerAdapter();
        statusSpinner.setAdapter(productSpinnerAdapter);
        RecyclerView recyclerView = findViewById(R.id.productRecyclerView);
        bookingTypeAreaId = getIntent().getStringExtra("bookingTypeAreaId");
        adapter = new ProductAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Each tap opens the item screen for that product type. It passes the type's id as a
        // string, its name as the title, and whatever resultData holds for that row.
        adapter.setListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ReatailProductTypeModel typeModel, int position) {
                Intent intent = new Intent(ProductActivity.this, ProductItemActivity.class);
                intent.putExtra("id", ""+typeModel.getId());
                intent.putExtra("title", typeModel.getProductTypeName());
                intent.putExtra("data", resultData.get(position));
                // The request code is the row position plus one, so row 0 uses code 1.
                // onActivityResult looks only at the result code, not the request code.
                startActivityForResult(intent, position+1);
            }
        });

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The status id goes straight into static NewBookingFragment state, so the last
                // choice outlives this screen.
                NewBookingFragment.orderStatusId = "" + productSpinnerAdapter.getItem(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        EditText orderET = findViewById(R.id.orderET);
        orderET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The note is copied on every change, so NewBookingFragment.orderNote always
                // matches the field.
                NewBookingFragment.orderNote = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        UiDesignModel uiDesignModel = MyPref.getInstance().getUserAppTheme();
        if (uiDesignModel != null) {
            AppConstant.setStatusBarColor(this, uiDesignModel.getColourA());
            findViewById(R.id.toolbar).setBackground(AppConstant.getGradient(uiDesignModel.getColourA(), uiDesignModel.getColourB()));
        }
        // Both requests start only after the adapters and the area id are in place, because their
        // callbacks fill those adapters.
        productOrderStatus();
        retailProductTypesApi();
    }

    /**
     * Keyed by row position, and read when a row is opened.
     */
    private Map<Integer, String> resultData = new HashMap<>();
    /**
     * ProductItemActivity sets RESULT_OK when the user leaves through its back button. Any other
     * result leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    public void doBack(View view) {
        // Calls onBackPressed, so it behaves the same as the system back key.
        onBackPressed();
    }

    /**
     * A modal progress dialog covers the screen until the product type request answers. It is
     * dismissed on success, on an error reply and on failure alike.
     */
    private void retailProductTypesApi() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait....");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        RetroClient.getRetroClient().create(ApiService.class)
                .retailProductTypesService(bookingTypeAreaId)
                .enqueue(new Callback<List<ReatailProductTypeModel>>() {
                    @Override
                    public void onResponse(Call<List<ReatailProductTypeModel>> call, Response<List<ReatailProductTypeModel>> response) {
                        pDialog.dismiss();
                        // Only a 200 reply with a body fills the list. Any other reply has its
                        // error body parsed, and the message is shown in an alert.
                        if (response.code() == 200 && response.body() != null) {
                            adapter.setItems(response.body());
                        } else {
                            ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(ProductActivity.this, error.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ReatailProductTypeModel>> call, Throwable t) {
                        pDialog.dismiss();
                        AppConstant.showalerter(ProductActivity.this, t.getMessage());
                    }
                });
    }

    private void productOrderStatus() {
        // This request shows no progress dialog, so the spinner stays empty until the status list
        // arrives.
        RetroClient.getRetroClient().create(ApiService.class).orderStatusService(bookingTypeAreaId).enqueue(new Callback<List<ProductStatusModel>>() {
            @Override
            public void onResponse(Call<List<ProductStatusModel>> call, Response<List<ProductStatusModel>> response) {
                // A 200 reply with a body replaces the spinner's entries.
                if (response.code() == 200 && response.body() != null) {
                    productSpinnerAdapter.setList(response.body());
                } else {
                    // On an error reply the parsed message is not shown. The fixed code 90 is
                    // passed to AppConstant.passstatus_code instead.
                    ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.passstatus_code(ProductActivity.this, 90);
                }
            }

            @Override
            public void onFailure(Call<List<ProductStatusModel>> call, Throwable t) {
                // A network or conversion failure shows the throwable's message.
                AppConstant.showalerter(ProductActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Finishing is enough, because the note and status were already stored as they changed. No
     * result is set here.
     */
    public void updateProduct(View view) {
        finish();
    }
}
