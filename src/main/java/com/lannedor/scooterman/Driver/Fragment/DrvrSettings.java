/*
 * Runs the driver settings screen. On creation it starts three independent requests, each with its
 * own blocking progress dialog: the driver's saved address, licence and check-code fields; the
 * service options for the spinner; and the driver's current services for the list. The option
 * labels and ids go into two parallel lists, and the spinner listener's selectedposition indexes
 * the id list when a service is added. The update button checks that four fields are non-empty and
 * posts them. The add button posts the chosen service id and, on success, reloads the services
 * list. Every response handler returns early once the fragment has no activity.
 */
package com.lannedor.scooterman.Driver.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.Driver.Adapter.DrvrServicesAdapter;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.AutoCompleteAdapter;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.DriverServiceDtlsModel;
import com.lannedor.scooterman.models.DriverServiceOptionModel;
import com.lannedor.scooterman.models.DriverSettDetailsModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrvrSettings extends Fragment implements View.OnClickListener {


    private EditText firstaddET,licensenoET,dvlaET;
    private AutoCompleteTextView secondaddET;
    private Button updateBT;
    private Spinner serviceSP;
    private ImageView addserviceIV;
    private RecyclerView serviceRV;
    /**
     * Parallel lists: the same index holds one option's label and its id as a string. Both stay
     * null until service_options gets a non-null body.
     */
    private ArrayList<String> serviceoption_list,service_id_list;
    /**
     * Index into service_id_list for the spinner's current choice. It starts at 0 and changes only
     * through the spinner listener.
     */
    private int selectedposition=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.drvrsetting_fragment, container, false);

        ((DriverDrawerActivity)this.getActivity()).settitleactivity("Settings");


        firstaddET=view.findViewById(R.id.firstaddET);
        secondaddET=view.findViewById(R.id.secondaddET);
        licensenoET=view.findViewById(R.id.licensenoET);
        dvlaET=view.findViewById(R.id.dvlaET);
        updateBT=view.findViewById(R.id.updateBT);
        serviceSP=view.findViewById(R.id.serviceSP);
        addserviceIV=view.findViewById(R.id.addserviceIV);
        serviceRV=view.findViewById(R.id.serviceRV);
        updateBT.setOnClickListener(this);
        addserviceIV.setOnClickListener(this);

        // Android treats a threshold of 0 or less as 1, so suggestions appear after the first
        // typed character.
        secondaddET.setThreshold(0);
        // The three requests run concurrently and their callbacks may arrive in any order, so up
        // to three progress dialogs can be open at once.
        driversetting_details();
        service_options();
        myservice_list();

        serviceSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's position lines up with service_id_list because both come from the
                // same loop in service_options.
                selectedposition= position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        AutoCompleteAdapter adapter=new AutoCompleteAdapter(getActivity());
        adapter.setGoogleSearch(true);
        secondaddET.setAdapter(adapter);

        UiDesignModel userAppTheme = MyPref.getInstance().getUserAppTheme();
        // With no stored theme, the button and title view keep their layout tint.
        if (userAppTheme != null) {
            AppConstant.setBackgroundTintColor(updateBT, userAppTheme.getColourA());
            AppConstant.setBackgroundTintColor(view.findViewById(R.id.myServiceTitleView), userAppTheme.getColourA());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.updateBT:
                // Checks run in order and the first empty field decides the message. Example:
                // first address filled and second empty gives code 61, and the licence is not
                // checked. Both address fields share code 61. A field holding only spaces counts
                // as filled.
                if(firstaddET.getText().toString().equalsIgnoreCase("")){
                    AppConstant.passstatus_code(getActivity(),61);
                }else if (secondaddET.getText().toString().equalsIgnoreCase("")) {
                    AppConstant.passstatus_code(getActivity(),61);
                } else if (licensenoET.getText().toString().equalsIgnoreCase("")) {
                    AppConstant.passstatus_code(getActivity(),74);
                } else if (dvlaET.getText().toString().equalsIgnoreCase("")) {
                    AppConstant.passstatus_code(getActivity(),75);
                } else {
                    update_settings();
                }
                break;
            case R.id.addserviceIV:
                // The comparison is exact and case-sensitive against the label text. The spinner's
                // labels come only from the server, so this matches only if the server sends that
                // exact text. Before the options have loaded nothing is selected.
                if (serviceSP.getSelectedItem() == null || serviceSP.getSelectedItem().equals("SELECT A SERVICE")){
                    AppConstant.passstatus_code(getActivity(),53);
                }else{
                    // A non-null selected item means the spinner adapter, and so service_id_list,
                    // has been built.
                    addnew_swervice();
                }

                break;
        }

    }

    /**
     * Fetches the driver's current services and binds a fresh adapter and layout manager on every
     * call. It runs at start-up and again after each successful add, replacing the previous list.
     */
    private void myservice_list() {
        // Calling Retrofit
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(this.getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        api.driverServiceDetailsService(MyPref.getInstance().getPrefModel().getUserId()).enqueue(new Callback<List<DriverServiceDtlsModel>>() {
            @Override
            public void onResponse(Call<List<DriverServiceDtlsModel>> call, Response<List<DriverServiceDtlsModel>> response) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                // Only a null body counts as an error; an empty list leaves the RecyclerView
                // empty.
                if (response.body() != null) {
                    DrvrServicesAdapter adapter = new DrvrServicesAdapter(getActivity(), response.body());
                    LinearLayoutManager listlayout = new LinearLayoutManager(getActivity().getApplicationContext());
                    serviceRV.setLayoutManager(listlayout);
                    serviceRV.setItemAnimator(new DefaultItemAnimator());
                    serviceRV.setNestedScrollingEnabled(false);
                    serviceRV.setAdapter(adapter);
                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), error.getMessage());
                }
            }
            @Override
            public void onFailure(Call<List<DriverServiceDtlsModel>> call, Throwable t) {
                // A network failure only closes the dialog and shows no message, unlike the other
                // requests.
                pDialog.dismiss();
            }
        });
    }
    private void addnew_swervice() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(this.getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        // Sends the id stored at selectedposition. Example: with the spinner on entry 2, the id
        // added third in service_options is posted.
        api.driverServiceNewService(MyPref.getInstance().getPrefModel().getUserId(), service_id_list.get(selectedposition)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // goes to the error parser.
                if (response.code() == 200) {
                    AppConstant.passstatus_code(getActivity(),202);
                    Log.d("Add New Service:", response.toString());

                    // Reloads the list so the newly added service appears.
                    myservice_list();

                }else{
                    ErrorModel error=  ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(),error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(),t.getMessage());
            }
        });

    }

    /**
     * Loads the saved settings into the four input fields.
     */
    private void driversetting_details() {
        // Calling Retrofit
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(this.getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        api.driverSettingDetailsService(MyPref.getInstance().getPrefModel().getUserId()).enqueue(new Callback<DriverSettDetailsModel>() {
            @Override
            public void onResponse(Call<DriverSettDetailsModel> call, Response<DriverSettDetailsModel> response) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                // Needs both status 200 and a body. On success the server values overwrite
                // anything typed before the response arrived.
                if (response.code() == 200 && response.body() != null) {
                    firstaddET.setText(response.body().getAddress1());
                    secondaddET.setText(response.body().getAddress2());
                    licensenoET.setText(response.body().getLicenseNo());
                    dvlaET.setText(response.body().getDVLACheckCode());
                }else{
                    ErrorModel error=  ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(),error.getMessage());
                }
            }
            @Override
            public void onFailure(Call<DriverSettDetailsModel> call, Throwable t) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(),t.getMessage());
            }
        });
    }

    /**
     * Builds the spinner's labels and ids from the server's option list.
     */
    private void service_options() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(this.getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        api.driverServicesOptionsSertvice(MyPref.getInstance().getPrefModel().getUserId()).enqueue(new Callback<List<DriverServiceOptionModel>>() {
            @Override
            public void onResponse(Call<List<DriverServiceOptionModel>> call, Response<List<DriverServiceOptionModel>> response) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // Both lists are replaced rather than appended to. Each loop pass adds one
                    // label and one id, so the indices stay aligned.
                    serviceoption_list = new ArrayList<>();
                    service_id_list = new ArrayList<>();
                    for (DriverServiceOptionModel option : response.body()) {
                        serviceoption_list.add(option.getBTANameOptions());
                        // The numeric id is turned into a string by concatenating it with an empty
                        // string.
                        service_id_list.add(option.getDTANewDefaultId()+"");
                    }
                    ArrayAdapter<String> serviceAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, serviceoption_list);
                    // The new adapter makes the spinner select its first entry, so
                    // selectedposition falls back to 0.
                    serviceSP.setAdapter(serviceAdapter);

                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), error.getMessage());
                }
            }
            @Override
            public void onFailure(Call<List<DriverServiceOptionModel>> call, Throwable t) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(),t.getMessage());
            }
        });
    }

    /**
     * Posts the user id and the four field texts, all as strings, after onClick has checked that
     * none of the fields is empty.
     */
    private void update_settings() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(this.getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);

        api.driverSettingUpdateService(MyPref.getInstance().getPrefModel().getUserId()+"",firstaddET.getText().toString()+"",secondaddET.getText().toString()+"", licensenoET.getText().toString()+"",dvlaET.getText().toString()+"").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                if (response.code() == 200) {
                    // Status 200 shows message code 201. The fields are not reloaded, since they
                    // already hold the sent values.
                    AppConstant.passstatus_code(getActivity(),201);
                }else{
                    ErrorModel error=  ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(),error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // As in myservice_list, a network failure closes the dialog without a message.
                pDialog.dismiss();
            }
        });


    }

}
