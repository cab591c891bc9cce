/*
 * Lets the user save a place as a favourite origin with a description, in a full-screen,
 * non-cancelable dialog. The place field is filled from setAddress and can be edited. Saving
 * requires a non-blank description. The place and description are then posted through Retrofit
 * with the user id, an empty fourth argument and "0" as the fifth. On HTTP 200 the dialog closes
 * and the listener's onAdded runs. Other codes show the parsed server message, and a transport
 * failure only hides the progress indicator.
 */
package com.lannedor.scooterman.dialogs;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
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

public class FavouriteOriginDialog extends Dialog {
    private Activity context;
    /**
     * Starts as "" so the place field is blank rather than null when setAddress is never called.
     */
    private String address = "";

    private AddFavLocationListener locationListener;

    public void setLocationListener(AddFavLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public FavouriteOriginDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * onCreate copies this value into the field only once, so it must be called before the dialog
     * is first shown.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.addfav_originlocation_dialog);
        getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        initViews();
    }

    private void initViews() {
        EditText placeEt = findViewById(R.id.fav_originET);
        EditText descEt = findViewById(R.id.fav_orgin_descrptET);
        placeEt.setText(address);
        findViewById(R.id.fav_crossIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        findViewById(R.id.fav_orginsaveBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A trimmed check, so a description of spaces alone is refused with status code
                // 324.
                if (TextUtils.isEmpty(descEt.getText().toString().trim())) {
                    AppConstant.passstatus_code(context, 324);
                } else {
                    // Both texts are passed untrimmed, and the place is not checked for emptiness.
                    fav_location_api(placeEt.getText().toString(), descEt.getText().toString());
                }
            }
        });


    }

    private void fav_location_api(String place, String description) {
        AppConstant.progressbar(context, context.getString(R.string.loading));
        RetroClient.getRetroClient().create(ApiService.class).customerFavouriteLocationNewService(
                "" + MyPref.getInstance().getPrefModel().getUserId(),
                "" + description,
                "" + place,
                "",
                "0"
        ).enqueue(new Callback<List<CustomerFavLocationModel>>() {
            @Override
            public void onResponse(Call<List<CustomerFavLocationModel>> call, Response<List<CustomerFavLocationModel>> response) {
                // Hidden first so that both the success and error branches leave no indicator
                // behind.
                AppConstant.progressbar_dismiss();
                if (response.code() == 200) {
                    dismiss();
                    Log.e("Add-favLcc", "" + response.body());
                    if (locationListener != null) {
                        locationListener.onAdded();
                    }
                } else {
                    // The dialog stays open with the server's message so the user can retry.
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.dialog_alertmessage(context, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CustomerFavLocationModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
            }
        });
    }


    /**
     * Carries no data, and the response body is not passed on.
     */
    public interface AddFavLocationListener {
        void onAdded();
    }
}
