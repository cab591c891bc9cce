/*
 * Full-screen, non-cancelable dialog for adding a vehicle to the current user. Entering a plate in
 * the search field and searching fills the number plate, colour, make and model fields from the
 * server's record. The add button then submits those fields along with the note. A successful add
 * closes the dialog and passes the server's returned vehicle list to the listener. Errors appear
 * in an inline text view for search and as an alert for add.
 */
package com.lannedor.scooterman.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.SearchVehicleModel;
import com.lannedor.scooterman.models.VehicleListModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleDialog extends Dialog {
    /**
     * The Activity is kept for the progress indicator and alert dialogs, which take it as their
     * context.
     */
    private Activity context;
    private TextView veh_errorTV;
    /**
     * Optional: if it is unset, a successful add just closes the dialog.
     */
    private VehicleListener vehicleListener;

    public VehicleDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.add_vehicle_dialog);
        // The layout size is set after the content view so the dialog fills the screen instead of
        // wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        veh_errorTV = findViewById(R.id.veh_errorTV);
        ((ImageView) findViewById(R.id.crossIV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.veh_searchBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty search plate shows status dialog 71 instead of sending a request.
                if (getTxt(R.id.veh_noplateET).isEmpty()) {
                    AppConstant.dialogstatus_code(context, 71);
                } else {
                    searchVehicle();
                }
            }
        });
        findViewById(R.id.veh_addBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding checks the number plate field that search fills in, not the search field
                // itself.
                if (getTxt(R.id.numberplateET).isEmpty()) {
                    AppConstant.dialogstatus_code(context, 71);
                } else {
                    addVehicle();
                }
            }
        });
    }

    /**
     * Returns trimmed text, so "  AB12 " becomes "AB12" and input of only spaces counts as empty.
     */
    private String getTxt(int id) {
        return getEditTxt(id).getText().toString().trim();
    }

    private EditText getEditTxt(int id) {
        return findViewById(id);
    }

    private void renderText(SearchVehicleModel.Vehicle vehicle) {
        String plateNo = vehicle.getPlateNo();
        getEditTxt(R.id.numberplateET).setText(plateNo);
        Log.e("plateNo", "" + plateNo);
        getEditTxt(R.id.veh_colorET).setText(vehicle.getColour());
        try {
            // "Ford-Focus" gives make "Ford" and model "Focus", and any parts after a second dash
            // are dropped. "Ford-" splits to ["Ford"], so index 1 throws and is swallowed, leaving
            // the make set and the model unchanged.
            if (vehicle.getMakeModel() != null && vehicle.getMakeModel().contains("-")) {
                getEditTxt(R.id.veh_makeET).setText(vehicle.getMakeModel().split("-")[0]);
                getEditTxt(R.id.veh_modelET).setText(vehicle.getMakeModel().split("-")[1]);
            }
        } catch (Exception ignored) {
        }
    }

    private void searchVehicle() {
        AppConstant.progressbar(context, "Loading...");
        RetroClient.getRetroClient().create(ApiService.class).vehicleDviSearchService(getTxt(R.id.veh_noplateET))
                .enqueue(new Callback<SearchVehicleModel>() {
                    @Override
                    public void onResponse(Call<SearchVehicleModel> call, Response<SearchVehicleModel> response) {
                        AppConstant.progressbar_dismiss();
                        // Only a 200 with a body counts as a result. A null vehicle inside it
                        // means the plate was not found.
                        if (response.code() == 200 && response.body() != null) {
                            if (response.body().getVehicle() != null) {
                                veh_errorTV.setVisibility(View.GONE);
                                renderText(response.body().getVehicle());
                            } else {
                                veh_errorTV.setVisibility(View.VISIBLE);
                                veh_errorTV.setText("No record found!");
                            }


                        } else {
                            veh_errorTV.setVisibility(View.VISIBLE);
                            // Any other status shows the parsed server error message inline.
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            veh_errorTV.setText(errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchVehicleModel> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        veh_errorTV.setVisibility(View.VISIBLE);
                        // A network failure shows the exception message inline and leaves the form
                        // open for another try.
                        veh_errorTV.setText(t.getMessage());

                    }
                });
    }

    private void addVehicle() {
        AppConstant.progressbar(context, "Loading...");
        // The arguments are, in order: an empty first value, the user id, plate, make, model,
        // colour, note, and "true".
        RetroClient.getRetroClient().create(ApiService.class).customerVehicleNewService("", "" + MyPref.getInstance().getPrefModel().getUserId()
                , "" + getTxt(R.id.numberplateET), "" + getTxt(R.id.veh_makeET), "" + getTxt(R.id.veh_modelET), ""
                        + getTxt(R.id.veh_colorET), "" + getTxt(R.id.veh_noteET), "true")
                .enqueue(new Callback<List<VehicleListModel>>() {
                    @Override
                    public void onResponse(Call<List<VehicleListModel>> call, Response<List<VehicleListModel>> response) {
                        AppConstant.progressbar_dismiss();
                        // Only status 200 counts as success; the body is passed on as-is, even if
                        // it is null.
                        if (response.code() == 200) {
                            dismiss();
                            if (vehicleListener != null) {
                                vehicleListener.onAddNewVehicle(response.body());
                            }
                        } else {
                            // On a server error the dialog stays open so the user can correct the
                            // fields and retry.
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(context, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        // Failures show an alert and keep the dialog open.
                        AppConstant.showalerter(context, t.getMessage());
                    }
                });
    }

    public void setVehicleListener(VehicleListener vehicleListener) {
        this.vehicleListener = vehicleListener;
    }

    public interface VehicleListener {
        void onAddNewVehicle(List<VehicleListModel> vehicleListModels);
    }
}
