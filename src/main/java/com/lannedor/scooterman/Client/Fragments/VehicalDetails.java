/*
 * Lets the customer look up a vehicle, fill in and add it, and see their vehicle list. initui
 * binds the views, applies theme colours, and starts two requests that run side by side: one for
 * the comms question under status code "255" and one for the list. A search fills the plate, make,
 * model and colour fields from the reply. An add posts the form and replaces the list with the one
 * the server returns. Every call except the question lookup uses AppConstant's shared progress
 * bar, and skips UI work if the fragment has been detached.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Client.Adapter.VehicleListAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CommonQuesModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.SearchVehicleModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.models.VehicleListModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicalDetails extends Fragment implements View.OnClickListener {

    private EditText searchET,numberplateET,makeET,modelET,colorET,noteET;
    private Button searchBT,addvehicleBT;
    private RecyclerView vehicleRV;
    private VehicleListAdapter vehicleListAdapter;
    /**
     * Set from the first question returned for status code "255". It stays null if that request
     * fails or returns no items.
     */
    private String CommsQuestion;
    private TextView errorTV;


    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vehicaldetails_fragment, container, false);
        initui(v);
        return v;
    }

    private void initui(View v) {
        searchET=v.findViewById(R.id.searchET);
        numberplateET=v.findViewById(R.id.numberplateET);
        makeET=v.findViewById(R.id.makeET);
        modelET=v.findViewById(R.id.modelET);
        colorET=v.findViewById(R.id.colorET);
        noteET=v.findViewById(R.id.noteET);
        addvehicleBT=v.findViewById(R.id.addvehicleBT);
        searchBT=v.findViewById(R.id.searchBT);
        vehicleRV=v.findViewById(R.id.vehicleRV);
        errorTV=v.findViewById(R.id.errorTV);

        addvehicleBT.setOnClickListener(this);
        searchBT.setOnClickListener(this);

        UiDesignModel model= MyPref.getInstance().getUserAppTheme();
        if (model!=null){
            TextView textNum = v.findViewById(R.id.textNum);
            textNum.setTextColor(Color.parseColor(model.getColourC()));

            TextView textMake = v.findViewById(R.id.textMake);
            textMake.setTextColor(Color.parseColor(model.getColourC()));

            TextView textModel = v.findViewById(R.id.textModel);
            textModel.setTextColor(Color.parseColor(model.getColourC()));

            TextView textVehiColor = v.findViewById(R.id.textVehiColor);
            textVehiColor.setTextColor(Color.parseColor(model.getColourC()));

            TextView textNote = v.findViewById(R.id.textNote);
            textNote.setTextColor(Color.parseColor(model.getColourC()));

            AppConstant.setBackgroundTintColor(addvehicleBT,model.getColourA());
            AppConstant.setBackgroundTintColor(v.findViewById(R.id.title),model.getColourA());
            AppConstant.setBackgroundTintColor(searchBT,model.getColourA());
        }
        // Both requests are sent without waiting for each other, so their replies can arrive in
        // either order.
        Delete_statuscode_Api("255");
        vehiclelist_APi();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.addvehicleBT:
                // Only the number plate is required, and make, model, colour and note may be
                // empty. An empty search box uses the same status code 71.
                if(numberplateET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),71);
                }else{
                    addvehicle_Api();
                }
                break;
            case R.id.searchBT:
                if (searchET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),71);
                }else {
                    searchvehicle_api();
                }
                break;
        }
    }

    /**
     * Looks up a vehicle by the search text and fills the form from it, overwriting what the user
     * typed in those fields.
     */
    private void searchvehicle_api() {
        AppConstant.progressbar(getActivity(),getString(R.string.loading));
        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<SearchVehicleModel> call = service.vehicleDviSearchService(searchET.getText().toString());
        call.enqueue(new Callback<SearchVehicleModel>() {
            @Override
            public void onResponse(Call<SearchVehicleModel> call, Response<SearchVehicleModel> response) {

                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                // Only the body and its vehicle are checked, not the status code. A missing
                // make/model string counts as empty.
                if (response.body()!=null && response.body().getVehicle()!=null){
                    errorTV.setVisibility(View.GONE);
                    SearchVehicleModel.Vehicle vehicle = response.body().getVehicle();
                    numberplateET.setText(vehicle.getPlateNo());
                    String makeModel = vehicle.getMakeModel() == null ? "" : vehicle.getMakeModel();
                    // "Honda-Civic" gives make "Honda" and model "Civic". "A-B-C" gives make "A"
                    // and model "B" and drops "C". "-Civic" leaves the make empty. With no hyphen
                    // the whole text goes to make and the model field keeps its old text.
                    if (makeModel.contains("-")){
                        String [] array = makeModel.split("-");
                        makeET.setText(array.length>0?array[0]:makeModel);
                        modelET.setText(array.length>1?array[1]:"");
                    }else {
                        makeET.setText(makeModel);
                    }
                    colorET.setText(vehicle.getColour());

                }else {
                    // A null body shows the parsed error body's message. A body without a vehicle
                    // shows the body's own outMsg instead.
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), response.body() != null ? response.body().getOutMsg() : error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<SearchVehicleModel> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(),t.getMessage());
            }
        });
    }

    /**
     * Loads the user's vehicles. Only a 200 with a body reaches initAdapter, and anything else
     * shows the parsed error message.
     */
    public void vehiclelist_APi() {
        AppConstant.progressbar(getActivity(),getString(R.string.loading));
        String userId = MyPref.getInstance().getPrefModel().getUserId();
        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<VehicleListModel>> call = service.vehicleListService(userId);
        call.enqueue(new Callback<List<VehicleListModel>>() {
            @Override
            public void onResponse(Call<List<VehicleListModel>> call, Response<List<VehicleListModel>> response) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                if (response.code()==200 && response.body()!=null) {
                    List<VehicleListModel> vehicleListModel = response.body();
                    initAdapter(vehicleListModel);
                }else {
                    ErrorModel error=ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(),error.getMessage());
                }
            }
            @Override
            public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(),t.getMessage());
            }
        });
    }

    /**
     * Each call builds a new adapter and layout manager, replacing the shown list. It needs an
     * attached activity, which both callers check for before calling it.
     */
    private void initAdapter(List<VehicleListModel> vehicleListModel) {
        vehicleListAdapter=new VehicleListAdapter(getActivity(),vehicleListModel);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        vehicleRV.setLayoutManager(mLayoutManager);
        vehicleRV.setItemAnimator(new DefaultItemAnimator());
        vehicleRV.setNestedScrollingEnabled(false);
        vehicleRV.setAdapter(vehicleListAdapter);
    }


    /**
     * Posts the form with a fixed empty first argument and "true" as the last. Any non-null body
     * is taken as success whatever the status code, and the returned list replaces the one shown.
     * The form is not cleared afterwards.
     */
    private void addvehicle_Api() {
        AppConstant.progressbar(getActivity(),getString(R.string.loading));
        String userId = MyPref.getInstance().getPrefModel().getUserId();
        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<VehicleListModel>> call = service.customerVehicleNewService("",""+userId,""+numberplateET.getText().toString(),""+makeET.getText().toString(),""+modelET.getText().toString(),""+colorET.getText().toString(),""+noteET.getText().toString(),"true");
        call.enqueue(new Callback<List<VehicleListModel>>() {
            @Override
            public void onResponse(Call<List<VehicleListModel>> call, Response<List<VehicleListModel>> response) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                if (response.body()!=null){
                    List<VehicleListModel> vehicleListModel =response.body();
                    initAdapter(vehicleListModel);
                }else {
                    ErrorModel error=ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(),error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(),t.getMessage());
            }
        });
    }


    /**
     * Runs without a progress bar and ignores failures. Only a 200 reply with at least one item
     * changes CommsQuestion, and since no view is touched it does not check getActivity.
     */
    private void Delete_statuscode_Api(String statuscode) {
        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<CommonQuesModel>> call = service.commsQuestionService(statuscode);
        call.enqueue(new Callback<List<CommonQuesModel>>() {
            @Override
            public void onResponse(Call<List<CommonQuesModel>> call, Response<List<CommonQuesModel>> response) {
                if (response.code()==200){
                    List<CommonQuesModel> commonQuesModels=response.body();
                    if (commonQuesModels!=null && commonQuesModels.size()>0){
                        CommsQuestion=commonQuesModels.get(0).getCommsQuestion();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CommonQuesModel>> call, Throwable t) {

            }
        });
    }
}
