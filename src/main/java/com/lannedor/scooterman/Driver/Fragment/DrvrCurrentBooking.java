/*
 * Shows the driver's current bookings in a RecyclerView and sets the drawer title. onCreateView
 * inflates the layout, finds the list and requests the bookings; the response callback then
 * attaches an adapter over the received list, a vertical layout manager and a divider. A
 * ProgressDialog spans the request and both callbacks dismiss it before anything else.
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
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.Driver.Adapter.DrvrCurrentBookingAdapter;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CurrentBookingModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrvrCurrentBooking extends Fragment {
    private RecyclerView booking_RV;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drvrcurrentbooking_fragment, container, false);
        booking_RV= view.findViewById(R.id.booking_RV);
        ((DriverDrawerActivity) getActivity()).settitleactivity("Current Booking");
        current_bookings();
        return view;
    }

    private void current_bookings(){
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        // The role "driver" is the first argument and the user id the second, the opposite order
        // from the history request.
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingsCurrentService("driver",MyPref.getInstance().getPrefModel().getUserId())
                .enqueue(new Callback<List<CurrentBookingModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<CurrentBookingModel>> call, @NonNull Response<List<CurrentBookingModel>> response) {
                        pDialog.dismiss();
                        // The dialog is dismissed first, then nothing more is done if the fragment
                        // has detached and getActivity returns null.
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            // Unlike the history and invoice lists, the bookings are shown in the
                            // order received, without reversal.
                            DrvrCurrentBookingAdapter adapter = new DrvrCurrentBookingAdapter(getActivity(), response.body());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                            booking_RV.setLayoutManager(layoutManager);
                            booking_RV.setItemAnimator(new DefaultItemAnimator());
                            booking_RV.setNestedScrollingEnabled(false);
                            // Everything is attached in the callback, so the list is empty until
                            // bookings arrive.
                            booking_RV.setAdapter(adapter);
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(booking_RV.getContext(), LinearLayoutManager.VERTICAL);
                            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
                            booking_RV.addItemDecoration(dividerItemDecoration);
                        } else {
                            // A null body is treated as an error; the message comes from the
                            // parsed error body.
                            ErrorModel model = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), model.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<CurrentBookingModel>> call, @NonNull Throwable t) {
                        // Failures close the progress dialog as well, and the error text appears
                        // only while the fragment still has an activity.
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }

                });

    }
}
