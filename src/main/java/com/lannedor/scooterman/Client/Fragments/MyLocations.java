/*
 * Lets the user list and add favourite locations: the view loads the saved list for the stored
 * user id, and the add button checks the three text fields before posting a new entry. Both
 * requests show a progress dialog and, on success, rebuild the list from the returned locations;
 * on error they show the server's message or the failure text.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Adapter.LocationListAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.AutoCompleteAdapter;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CustomerFavLocationModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLocations extends Fragment implements View.OnClickListener {
    private EditText locationET,titleET;
    private AutoCompleteTextView placeET;
    private Button addIV;
    private RecyclerView locationRV;

    private LocationListAdapter adapter;
    private AutoCompleteAdapter placeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.mylocation_fragment, container, false);
        ((DrwaerActivity) getActivity()).settitleactivity("My Locations");
        placeET = rootview.findViewById(R.id.placeET);
        locationRV = rootview.findViewById(R.id.locationRV);
        titleET = rootview.findViewById(R.id.titleET);
        locationET = rootview.findViewById(R.id.locationET);
        addIV = rootview.findViewById(R.id.addIV);
        addIV.setOnClickListener(this);
        placeAdapter = new AutoCompleteAdapter(getActivity());
        // A threshold below 1 counts as 1 in AutoCompleteTextView, so place suggestions appear
        // after the first character.
        placeET.setThreshold(0);
        placeET.setAdapter(placeAdapter);
        location_list_Api();
        return rootview;
    }

    /**
     * Checks title, then location, then place in that order; the first empty field shows its own
     * status code and stops the add.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.addIV:
                if (titleET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(), 60);
                }else if (locationET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(), 188);
                }else if (placeET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(), 398);
                }else {
                    add_newlocation();
                }
                break;
        }
    }
    /**
     * Loads the saved locations for the stored user id and fills the list; an empty-bodied
     * response is parsed as a server error.
     */
    private void location_list_Api() {
        AppConstant.progressbar(getActivity(), getString(R.string.loading));
        Call<List<CustomerFavLocationModel>> requestCall = RetroClient.getRetroClient().create(ApiService.class).
                customerFavouriteLocationListService(MyPref.getInstance().getPrefModel().getUserId());
        requestCall.enqueue(new Callback<List<CustomerFavLocationModel>>() {
            @Override
            public void onResponse(Call<List<CustomerFavLocationModel>> call, Response<List<CustomerFavLocationModel>> response) {
                AppConstant.progressbar_dismiss();
                // The dialog is dismissed before this check so it closes even if the fragment has
                // already left its activity.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    refreshLocationList(response.body());
                } else {
                    // parseError turns the error body into a message for the alert.
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), errorModel.getMessage());
                }
            }
            @Override
            public void onFailure(Call<List<CustomerFavLocationModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Creates a new adapter and layout manager on every call, replacing the list shown before.
     */
    private void refreshLocationList(List<CustomerFavLocationModel> locationModels) {
        adapter = new LocationListAdapter(getActivity(), locationModels);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        locationRV.setLayoutManager(mLayoutManager);
        locationRV.setItemAnimator(new DefaultItemAnimator());
        locationRV.setNestedScrollingEnabled(false);
        locationRV.setAdapter(adapter);
    }
    /**
     * Sends the user id and the three field values as strings, with an empty final argument; the
     * server answers with the location list.
     */
    private void add_newlocation() {
        AppConstant.progressbar(getActivity(), getString(R.string.loading));
        Call<List<CustomerFavLocationModel>> requestCall = RetroClient.getRetroClient().create(ApiService.class).
                customerFavouriteLocationNewService(""+MyPref.getInstance().getPrefModel().getUserId(),
                        ""+titleET.getText().toString(),
                        ""+locationET.getText().toString(),
                        ""+placeET.getText().toString(),"");
        requestCall.enqueue(new Callback<List<CustomerFavLocationModel>>() {
            @Override
            public void onResponse(Call<List<CustomerFavLocationModel>> call, Response<List<CustomerFavLocationModel>> response) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                // Success needs status 200 and a body; any other answer is treated as an error.
                if (response.code()==200 && response.body() != null) {
                    refreshLocationList(response.body());
                    // The fields are cleared only after a successful add, so a failed attempt
                    // keeps the input for another try.
                    titleET.setText("");
                    placeET.setText("");
                    locationET.setText("");
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), errorModel.getMessage());
                }
            }
            @Override
            public void onFailure(Call<List<CustomerFavLocationModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }
    /**
     * All three callbacks are empty, so attaching this watcher leaves the text unchanged.
     */
    public class TextWatcher implements android.text.TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {}
    }
}
