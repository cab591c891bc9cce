/*
 * Shows the driver's past bookings, newest order determined by reversing the server list.
 * onCreateView keeps the RecyclerView and starts the request immediately; the response callback
 * creates the adapter, stores it in a field and wires up the layout manager, animator and divider.
 * A ProgressDialog spans the request and is dismissed first in both callbacks.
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
import com.lannedor.scooterman.Driver.Adapter.BookingHistoryListAdapter;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.BookingHistoryModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrvrBookingHistoryList extends Fragment {
    private RecyclerView bookingRV;
    /**
     * Set when the history arrives; null until then.
     */
    private BookingHistoryListAdapter adapter;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.drvrbooking_history_fragment, container, false);
        bookingRV = view.findViewById(R.id.bookingRV);
        history_booking_Api();
        return view;
    }

    private void history_booking_Api() {
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        // The user id comes first and the role "driver" second here, the reverse of the argument
        // order used for current bookings.
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingsHistoryService(MyPref.getInstance().getPrefModel().getUserId(), "driver")
                .enqueue(new Callback<List<BookingHistoryModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<BookingHistoryModel>> call, @NonNull Response<List<BookingHistoryModel>> response) {
                        pDialog.dismiss();
                        // Closes the dialog before checking attachment; a null activity means the
                        // fragment has left its host, so nothing is drawn or shown.
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            List<BookingHistoryModel> list = response.body();
                            // In-place reversal: a received [A, B, C] is shown as C, B, A.
                            Collections.reverse(list);
                            adapter = new BookingHistoryListAdapter(getActivity(), list);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                            bookingRV.setLayoutManager(layoutManager);
                            bookingRV.setItemAnimator(new DefaultItemAnimator());
                            bookingRV.setNestedScrollingEnabled(false);
                            // The list is only laid out after the response, so it stays blank
                            // while loading or after an error.
                            bookingRV.setAdapter(adapter);
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(bookingRV.getContext(), LinearLayoutManager.VERTICAL);
                            // Rows are separated by the divider drawable, not the simpledivider
                            // drawable used for invoices.
                            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
                            bookingRV.addItemDecoration(dividerItemDecoration);
                        } else {
                            // Without a body the response is handled as an error and the server's
                            // message from the error body is shown.
                            ErrorModel model = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), model.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<BookingHistoryModel>> call, @NonNull Throwable t) {
                        // Failures also close the progress dialog, and the message is shown only
                        // while an activity is attached.
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }

                });

    }
}
