/*
 * Shows the user's past bookings in a list and lets them re-sort it by date or price. onCreateView
 * binds the views, sets the host activity's title and starts the history request. A successful
 * response fills the shared list field through setAdapter. Each click on a sort header flips which
 * arrow icon is shown, sorts that same list in place and hands it to a fresh adapter. Until the
 * request succeeds the list is empty, so an early sort has nothing to reorder.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Adapter.HistoricalBookingListAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.BookingHistoryModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoricalBookings extends Fragment implements View.OnClickListener{
    /**
     * setAdapter refills this list and every sort method reorders it in place, so each adapter
     * built from it gets the current order.
     */
    private List<BookingHistoryModel> list=new ArrayList<>();
    private RecyclerView historical_RV;
    private LinearLayout sortdateLL,sortpriceLL;
    private ImageView dateupIV,datebelowIV,priceIV,pricebelowIV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.historical_fragments, container, false);
        initview(view);
        ((DrwaerActivity) getContext()).settitleactivity("Historical Booking");
        // The request is asynchronous, so the view is returned before any rows exist and
        // setAdapter fills the RecyclerView later.
        history_booking_Api();
        return view;
    }
    private  void  initview( View view){
        historical_RV = view.findViewById(R.id.historical_RV);
        sortdateLL = view.findViewById(R.id.sortdateLL);
        sortpriceLL = view.findViewById(R.id.sortpriceLL);
        dateupIV = view.findViewById(R.id.dateupIV);
        datebelowIV = view.findViewById(R.id.datebelowIV);
        priceIV = view.findViewById(R.id.priceIV);
        pricebelowIV = view.findViewById(R.id.pricebelowIV);
        sortdateLL.setOnClickListener(this);
        sortpriceLL.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // The visible arrow records the state. For date, a shown up arrow means this click sorts
        // ascending and shows the down arrow; otherwise it sorts descending and shows the up
        // arrow. Price runs the other way: a shown price arrow leads to descending order. Every
        // other arrow is hidden, so one indicator is on at a time.
        switch (view.getId()){
            case R.id.sortdateLL:
                if (dateupIV.getVisibility()== View.VISIBLE){
                    datebelowIV.setVisibility(View.VISIBLE);
                    dateupIV.setVisibility(View.GONE);
                    priceIV.setVisibility(View.GONE);
                    pricebelowIV.setVisibility(View.GONE);
                    sortDate();
                }else {
                    dateupIV.setVisibility(View.VISIBLE);
                    datebelowIV.setVisibility(View.GONE);
                    priceIV.setVisibility(View.GONE);
                    pricebelowIV.setVisibility(View.GONE);
                    sortDate_reverse();
                }

                break;
            case R.id.sortpriceLL:
                if (priceIV.getVisibility()== View.VISIBLE){
                    dateupIV.setVisibility(View.GONE);
                    datebelowIV.setVisibility(View.GONE);
                    priceIV.setVisibility(View.GONE);
                    pricebelowIV.setVisibility(View.VISIBLE);
                    sortprice_reverce();
                }else {
                    dateupIV.setVisibility(View.GONE);
                    datebelowIV.setVisibility(View.GONE);
                    priceIV.setVisibility(View.VISIBLE);
                    pricebelowIV.setVisibility(View.GONE);
                    sortprice();
                }

                break;
        }
    }

    /**
     * Replaces the list with the response and then reverses it, so the server's last item comes
     * first. A divider decoration is added on every call.
     */
    private void setAdapter(List<BookingHistoryModel> responselist) {
        // Clearing first makes a repeated response replace the rows instead of appending; a server
        // order of A, B, C ends up as C, B, A.
        list.clear();
        list.addAll(responselist);
        Collections.reverse(list);
        HistoricalBookingListAdapter adapter = new HistoricalBookingListAdapter(getContext(), list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        historical_RV.setLayoutManager(layoutManager);
        historical_RV.setItemAnimator(new DefaultItemAnimator());
        historical_RV.setNestedScrollingEnabled(false);
        historical_RV.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(historical_RV.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        historical_RV.addItemDecoration(divider);
    }
    private void history_booking_Api() {
        // Both callbacks dismiss the progress bar before anything else, so it closes even when the
        // fragment has already been detached.
        AppConstant.progressbar(getContext(), getString(R.string.loading));
        // Sends the stored user id with the fixed role value "customer"; the result arrives later
        // on the Retrofit callback.
        RetroClient.getRetroClient().create(ApiService.class).bookingsHistoryService(MyPref.getInstance().getPrefModel().getUserId(),"customer").enqueue(new Callback<List<BookingHistoryModel>>() {
            @Override
            public void onResponse(Call<List<BookingHistoryModel>> call, Response<List<BookingHistoryModel>> response) {
                AppConstant.progressbar_dismiss();
                // Once the fragment is detached, the adapter and alert would have no context, so
                // the result is dropped.
                if (getActivity() == null) return;
                // Only status 200 with a body counts as success; any other status, including other
                // 2xx codes, takes the error path, which reads the message from the error body.
                if (response.code() == 200 && response.body() != null) {
                    setAdapter(response.body());
                } else
                    AppConstant.showalerter(getActivity(), ErrorUtils.build().parseError(response.errorBody()).getMessage());

            }
            @Override
            public void onFailure(Call<List<BookingHistoryModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(),t.getMessage());
            }
        });
    }
    // ** sort list by price, ascending
    public void sortprice(){
        // The list is sorted in place and then a new adapter is attached; the layout manager and
        // divider from setAdapter stay on the RecyclerView.
        Collections.sort(list, (s1, s2) ->  s1.getCostTotal2().compareTo(s2.getCostTotal2()) );
        HistoricalBookingListAdapter adapter = new HistoricalBookingListAdapter(getContext(), list);
        historical_RV.setAdapter(adapter);
    }
    // ** sort list by price, descending
    public void sortprice_reverce(){
        // Swapping s1 and s2 gives descending order without a separate reverse step.
        Collections.sort(list, (s1, s2) ->  s2.getCostTotal2().compareTo(s1.getCostTotal2()) );
        HistoricalBookingListAdapter adapter = new HistoricalBookingListAdapter(getContext(), list);
        historical_RV.setAdapter(adapter);
    }
    // ** sort list by booking time, ascending
    public void sortDate(){
        // The order comes from compareTo on whatever getBookingTime returns; no parsing happens
        // here.
        Collections.sort(list, (s1, s2) ->  s1.getBookingTime().compareTo(s2.getBookingTime()) );
        HistoricalBookingListAdapter adapter = new HistoricalBookingListAdapter(getContext(), list);
        historical_RV.setAdapter(adapter);
    }
    // ** sort list by booking time, descending
    public void sortDate_reverse(){
        Collections.sort(list, (s1, s2) ->  s2.getBookingTime().compareTo(s1.getBookingTime()) );
        HistoricalBookingListAdapter adapter = new HistoricalBookingListAdapter(getContext(), list);
        historical_RV.setAdapter(adapter);
    }
}
