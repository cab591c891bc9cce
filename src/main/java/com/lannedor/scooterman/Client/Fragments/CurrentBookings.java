/*
 * Shows the signed-in customer's current bookings in a list and lets the user reorder them by date
 * or by price. Each time the fragment resumes, it fetches the bookings from the API, reverses the
 * server's order, and builds a fresh adapter over the shared list field. Tapping a sort header
 * toggles arrow icons to record the direction, then sorts that same list in place and attaches a
 * new adapter. The sort methods therefore rely on initview having found the RecyclerView and on a
 * fetch having filled the list.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Adapter.CurrentBookingListAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CurrentBookingModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentBookings extends Fragment implements View.OnClickListener {
    String msg;
    ArrayList<String> buttontext_arrayList;
    RecyclerView booking_RV;
    /**
     * Shared by the fetch callback and the four sort methods. A successful fetch replaces it with
     * a new list, so any earlier sort order is lost when the fragment resumes.
     */
    ArrayList<CurrentBookingModel> currentBookingModels = new ArrayList<>();
    CurrentBookingListAdapter bookingListAdapter;
    LinearLayout sortdateLL, sortpriceLL;
    /**
     * The visible arrow among these four records the current sort field and direction, and onClick
     * reads it back to decide which way to sort next.
     */
    ImageView dateupIV, datebelowIV, priceupIV, pricebelowIV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.currentbookings, container, false);
        buttontext_arrayList = new ArrayList<>();

        // Must run before the view is returned, because onResume's fetch and the sort methods use
        // the fields it binds.
        initview(root);

        ((DrwaerActivity) getActivity()).settitleactivity("Current Booking");

        // With no stored theme, the layout's own text colours stay; Color.parseColor throws
        // IllegalArgumentException if a stored colour string can't be parsed.
        UiDesignModel theme = MyPref.getInstance().getUserAppTheme();
        if(theme != null) {
            ((TextView) root.findViewById(R.id.textSortByPrice)).setTextColor(Color.parseColor(theme.getColourA()));
            ((TextView) root.findViewById(R.id.textSortByDate)).setTextColor(Color.parseColor(theme.getColourA()));
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        current_bookings();
    }

    private void initview(View view) {

        booking_RV = view.findViewById(R.id.booking_RV);

        sortdateLL = view.findViewById(R.id.sortdateLL);
        sortpriceLL = view.findViewById(R.id.sortpriceLL);
        dateupIV = view.findViewById(R.id.dateupIV);
        datebelowIV = view.findViewById(R.id.datebelowIV);
        pricebelowIV = view.findViewById(R.id.pricebelowIV);
        priceupIV = view.findViewById(R.id.priceupIV);

        sortdateLL.setOnClickListener(this);
        sortpriceLL.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.sortpriceLL:

                // A visible price-up arrow means the list is ascending by price, so this tap flips
                // it to descending; any other state, including a date sort or the first tap, sorts
                // ascending. For example, taps go ascending, then descending, then ascending. The
                // date arrows are hidden so only one arrow ever shows.
                if (priceupIV.getVisibility() == View.VISIBLE) {
                    dateupIV.setVisibility(View.GONE);
                    datebelowIV.setVisibility(View.GONE);
                    pricebelowIV.setVisibility(View.VISIBLE);
                    priceupIV.setVisibility(View.GONE);
                    sortprice_reverse();
                } else {
                    dateupIV.setVisibility(View.GONE);
                    datebelowIV.setVisibility(View.GONE);
                    pricebelowIV.setVisibility(View.GONE);
                    priceupIV.setVisibility(View.VISIBLE);
                    sortprice();
                }
                break;

            case R.id.sortdateLL:

                // Same toggle as price: the date-up arrow visible means the next tap sorts
                // descending by booking time; otherwise it sorts ascending, and both price arrows
                // are hidden.
                if (dateupIV.getVisibility() == View.VISIBLE) {
                    datebelowIV.setVisibility(View.VISIBLE);
                    dateupIV.setVisibility(View.GONE);
                    pricebelowIV.setVisibility(View.GONE);
                    priceupIV.setVisibility(View.GONE);
                    sortDate_reverse();
                } else {
                    datebelowIV.setVisibility(View.GONE);
                    dateupIV.setVisibility(View.VISIBLE);
                    pricebelowIV.setVisibility(View.GONE);
                    priceupIV.setVisibility(View.GONE);
                    sortDate();
                }
                break;
        }

    }


    private void current_bookings() {

        String custid = MyPref.getInstance().getPrefModel().getUserId();

        AppConstant.progressbar(getActivity(), getString(R.string.loading));

        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        // The role string "customer" and the stored user id select whose current bookings the
        // server returns.
        Call<List<CurrentBookingModel>> call = apiService.bookingsCurrentService("customer", custid);
        call.enqueue(new Callback<List<CurrentBookingModel>>() {
            @Override
            public void onResponse(Call<List<CurrentBookingModel>> call, Response<List<CurrentBookingModel>> response) {
                // The progress dialog is dismissed before the detach check, so it closes even when
                // the response arrives after the fragment has left its activity.
                AppConstant.progressbar_dismiss();
                // Once the fragment is detached, getActivity returns null and getContext would
                // also be unusable, so the callback stops before touching views.
                if (getActivity() == null) return;
                if (response.code() == 200 && response.body() != null) {

                    // A new list instance is built from the body rather than reusing the old one,
                    // so the new adapter gets its own list.
                    currentBookingModels = new ArrayList<>();
                    currentBookingModels.addAll(response.body());

                    // Shows the server's order backwards; a body of A, B, C is displayed as C, B,
                    // A until the user picks a sort.
                    Collections.reverse(currentBookingModels);

                    // The adapter, layout manager and animator are rebuilt on every successful
                    // fetch, replacing whatever was attached before.
                    bookingListAdapter = new CurrentBookingListAdapter(getContext(), currentBookingModels);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    booking_RV.setLayoutManager(layoutManager);
                    booking_RV.setItemAnimator(new DefaultItemAnimator());
                    booking_RV.setNestedScrollingEnabled(false);
                    booking_RV.setAdapter(bookingListAdapter);

                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(booking_RV.getContext(), layoutManager.getOrientation());
                    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
                    booking_RV.addItemDecoration(dividerItemDecoration);

                } else {
                    // Reached on any non-200 code or on a 200 with an empty body; the error body
                    // is parsed into an ErrorModel and its message is shown as an alert.
                    ErrorModel model = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), model.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CurrentBookingModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                // Network or conversion failures show the throwable's message directly.
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Before the first successful response the list is empty, so there is nothing to sort. Sorts
     * in place, so later sorts start from this order. A null booking time throws.
     */
    public void sortDate() {
        Collections.sort(currentBookingModels, (o1, o2) -> o1.getBookingTime().compareTo(o2.getBookingTime()));
        // A new adapter is attached instead of notifying the old one, so the RecyclerView rebinds
        // every row in the new order.
        bookingListAdapter = new CurrentBookingListAdapter(getActivity(), currentBookingModels);
        booking_RV.setAdapter(bookingListAdapter);
    }

    public void sortDate_reverse() {
        // Descending by booking time: the comparator swaps its operands, and a null time still
        // throws.
        Collections.sort(currentBookingModels, (o1, o2) -> o2.getBookingTime().compareTo(o1.getBookingTime()));
        bookingListAdapter = new CurrentBookingListAdapter(getActivity(), currentBookingModels);
        booking_RV.setAdapter(bookingListAdapter);
    }

    /**
     * Ascending by getCostTotal2, the cost as a number. A null cost throws.
     */
    public void sortprice() {

        Collections.sort(currentBookingModels, (o1, o2) -> o1.getCostTotal2().compareTo(o2.getCostTotal2()));
        bookingListAdapter = new CurrentBookingListAdapter(getActivity(), currentBookingModels);
        booking_RV.setAdapter(bookingListAdapter);
    }

    public void sortprice_reverse() {
        // Descending counterpart of sortprice; it swaps the operands of getCostTotal2's compareTo.
        Collections.sort(currentBookingModels, (o1, o2) -> o2.getCostTotal2().compareTo(o1.getCostTotal2()));
        bookingListAdapter = new CurrentBookingListAdapter(getActivity(), currentBookingModels);
        booking_RV.setAdapter(bookingListAdapter);
    }
}
