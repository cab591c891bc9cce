/*
 * Lists the driver's invoices in a RecyclerView. onCreateView inflates the layout, keeps the list
 * view and starts the request at once; the callback then builds the adapter, layout manager and
 * divider from the response. A ProgressDialog covers the request and is dismissed first in both
 * callbacks.
 */
package com.lannedor.scooterman.Driver.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Adapter.InvoiceListAdapter;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.DriverAccountModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverInvoiceFragment extends Fragment {
    private RecyclerView invoiceRV;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invoice_fragment, container, false);
        invoiceRV = view.findViewById(R.id.invoiceRV);
        invoicelist_Api();
        return view;
    }


    /**
     * The ProgressDialog is a local that the callback captures, so either callback can dismiss it
     * without a field.
     */
    private void invoicelist_Api() {
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .driverAccountService(MyPref.getInstance().getPrefModel().getUserId())
                .enqueue(new Callback<List<DriverAccountModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<DriverAccountModel>> call, @NonNull Response<List<DriverAccountModel>> response) {
                        // Dismissed before the activity check so it closes even if the fragment
                        // has detached; once detached, getActivity returns null and the UI work is
                        // skipped.
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            List<DriverAccountModel> list = response.body();
                            // Reverses the received list in place, so [A, B, C] from the server
                            // displays as C, B, A. An empty list gives an empty view.
                            Collections.reverse(list);
                            InvoiceListAdapter adapter = new InvoiceListAdapter(getActivity(), list);
                            // Layout manager, animator and adapter are attached only when data
                            // arrives; until then the RecyclerView shows nothing.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                            invoiceRV.setLayoutManager(layoutManager);
                            invoiceRV.setItemAnimator(new DefaultItemAnimator());
                            invoiceRV.setNestedScrollingEnabled(false);
                            invoiceRV.setAdapter(adapter);
                            // Draws the simpledivider drawable between rows in the vertical list.
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(invoiceRV.getContext(), LinearLayoutManager.VERTICAL);
                            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.simpledivider));
                            invoiceRV.addItemDecoration(dividerItemDecoration);
                        } else {
                            ErrorModel model = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), model.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<List<DriverAccountModel>> call, @NonNull Throwable t) {
                        // The progress dialog is closed on failures too, and the message is shown
                        // only while the fragment is still attached.
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }

                });

    }
}
