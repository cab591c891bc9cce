/*
 * Shows and edits the signed-in driver's profile, and changes their password. onCreateView fills
 * the form from the user cached in MyPref, or fetches it from the server when nothing is cached;
 * that fetch stores the result back in MyPref before filling the fields. The update button
 * validates the six fields and sends them, then fetches the details again so the cache and the
 * form match the server. The change-password button opens a dialog whose inputs are kept in this
 * fragment so the save handler and changePassword can read them. Each request shows a progress
 * indicator that both callbacks dismiss first.
 */
package com.lannedor.scooterman.Driver.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.models.UserModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives clicks for the two form buttons through onClick; the dialog's buttons use their own
 * anonymous listeners instead.
 */
public class DriverAccount extends Fragment implements View.OnClickListener {
    private EditText titleET,firstnameET,lastnameET,usernameET,phnnumberET,emailET;
    private Button updateprofileBT,chgpassBT;
    private String msg;
    private TextView nameTV;
    /**
     * Dialog inputs, reassigned every time the dialog is built, so they refer to the most recently
     * opened dialog.
     */
    private EditText oldpassET,newpassET,confirmpassET;
    private Button saveBT;
    private ImageView d_backIV;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.driveraccount_fragment, container, false);
        ((DriverDrawerActivity) getActivity()).settitleactivity("My Account");
        nameTV=view.findViewById(R.id.nameTV);
        titleET=view.findViewById(R.id.titleET);
        firstnameET=view.findViewById(R.id.firstnameET);
        lastnameET=view.findViewById(R.id.lastnameET);
        usernameET=view.findViewById(R.id.usernameET);
        phnnumberET=view.findViewById(R.id.phnnumberET);
        emailET=view.findViewById(R.id.emailET);
        updateprofileBT=view.findViewById(R.id.updateprofileBT);
        chgpassBT=view.findViewById(R.id.chgpassBT);
        updateprofileBT.setOnClickListener(this);
        chgpassBT.setOnClickListener(this);

        // A cached user avoids a network call; only when MyPref holds none does getUserDetails
        // run, and it caches the response for the next time.
        UserModel model = MyPref.getInstance().getUser();
        if (model != null) {
            updateUserInfo(model);
        } else {
            getUserDetails();
        }

        // The theme is optional: with no saved theme the layout's default colours stay.
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed.
        UiDesignModel uiModel = MyPref.getInstance().getUserAppTheme();
        if (uiModel != null) {
            nameTV.setTextColor(Color.parseColor(uiModel.getColourC()));
            AppConstant.setBackgroundTintColor(updateprofileBT, uiModel.getColourA());
            AppConstant.setBackgroundTintColor(chgpassBT, uiModel.getColourA());
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updateprofileBT:
                // Fields are checked top to bottom, and only the first empty one is reported, each
                // with its own status code. For example, a filled title with an empty first name
                // shows 62 and skips the rest. The test is for an exactly empty string, so a field
                // of spaces passes here; most values are then trimmed when sent.
                if(titleET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(), 60);
                }
                else if(firstnameET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(), 62);
                }
                else if(lastnameET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(), 63);
                }
                else if(usernameET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(), 64);
                }
                else if(phnnumberET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(), 97);
                }
                else if(emailET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(), 65);
                }
                else {
                    updateProfile();
                }
                break;

            case R.id.chgpassBT:
                changepassword_dialog();
                break;
        }
    }
    /**
     * Loads the user by the stored id. A 200 with a body replaces the MyPref cache and refreshes
     * the form; any other response shows the message parsed from the error body.
     */
    private void getUserDetails() {
        AppConstant.progressbar(getActivity(), getString(R.string.loading));
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .userDetailsService(MyPref.getInstance().getPrefModel().getUserId())
                .enqueue(new Callback<UserModel>() {
                    @Override
                    public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                        // Dismissed before the outcome is checked, so the progress indicator
                        // closes on success and on error alike.
                        AppConstant.progressbar_dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            MyPref.getInstance().setUser(response.body());
                            updateUserInfo(response.body());
                        } else {
                            ErrorModel model = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), model.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                        // Network or conversion failures arrive here instead of onResponse, and
                        // the throwable's message is shown as is.
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }
                });
    }
    /**
     * Arguments follow the service method's order: id, email, first name, last name, phone,
     * username, title. Username is sent without trimming; the others are trimmed.
     */
    private void updateProfile() {
        AppConstant.progressbar(getActivity(), getString(R.string.loading));
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .userDetailsUpdateService(  MyPref.getInstance().getPrefModel().getUserId()+"",
                                            emailET.getText().toString().trim()+"",
                                            firstnameET.getText().toString().trim()+"",
                                            lastnameET.getText().toString().trim()+"",
                                            phnnumberET.getText().toString().trim()+"",
                                            usernameET.getText().toString()+"",
                                            titleET.getText().toString().trim()+""
                                            )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        AppConstant.progressbar_dismiss();
                        // Only status 200 counts as success, and the body is not read. After the
                        // success code is shown, the profile is fetched again so the cache and the
                        // form hold what the server stored.
                        if (response.code() == 200) {
                            AppConstant.passstatus_code(getActivity(), 197);
                            getUserDetails();

                        } else {
                            ErrorModel model = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), model.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }
                });
    }
    /**
     * Copies the model into the form fields and the name heading; called for the cached user and
     * after each successful fetch.
     */
    private void updateUserInfo(UserModel userModel) {
        emailET.setText(userModel.getEmail());
        firstnameET.setText(userModel.getFirstName());
        lastnameET.setText(userModel.getLastName());
        phnnumberET.setText(userModel.getTelNo());
        usernameET.setText(userModel.getUserName());
        nameTV.setText(userModel.getNameDisplay());
        titleET.setText(userModel.getTitle());
    }
    /**
     * Builds a new dialog on each click. It is not cancelable, so the back key and outside taps
     * leave it open; only the back icon or a successful save closes it.
     */
    private void changepassword_dialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.change_pass_dialog);
        oldpassET=dialog.findViewById(R.id.oldpassET);
        newpassET=dialog.findViewById(R.id.newpassET);
        confirmpassET=dialog.findViewById(R.id.confirmpassET);
        saveBT=dialog.findViewById(R.id.saveBT);
        d_backIV=dialog.findViewById(R.id.d_backIV);
        d_backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        saveBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any empty password field shows the same code, 70. When all three are filled, the
                // confirmation must equal the new password exactly: new "abc1" with confirm "abc2"
                // shows 94 and sends no request.
                if(oldpassET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),70);
                }
                else if(newpassET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),70);
                }
                else if(confirmpassET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),70);
                }
                else if(!confirmpassET.getText().toString().equals(newpassET.getText().toString())){
                    AppConstant.passstatus_code(getActivity(), 94);
                }
                else {
                    changePassword(dialog);
                }
            }
        });

        // With a saved theme, the dialog's title view and save button take the theme's first
        // colour.
        UiDesignModel uiModel = MyPref.getInstance().getUserAppTheme();
        if (uiModel != null) {
            AppConstant.setBackgroundTintColor(dialog.findViewById(R.id.title), uiModel.getColourA());
            AppConstant.setBackgroundTintColor(dialog.findViewById(R.id.saveBT), uiModel.getColourA());

        }

        dialog.show();
        // The window size is set after show, making the dialog full width and as tall as its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
    /**
     * Sends the user id with the old and new passwords, untrimmed; the confirmation is checked
     * only on the device. The dialog is passed in so it can be closed on success.
     */
    private void changePassword(Dialog dialog) {
        AppConstant.progressbar(getActivity(), getString(R.string.loading));
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .changePasswordService(  MyPref.getInstance().getPrefModel().getUserId(),
                                            oldpassET.getText().toString(),
                                            newpassET.getText().toString()
                                        )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        AppConstant.progressbar_dismiss();
                        // On an error response the dialog stays open with the entries kept, so the
                        // driver can correct them and save again.
                        if (response.code() == 200) {
                            AppConstant.passstatus_code(getActivity(), 215);
                            dialog.dismiss();

                        } else {
                            ErrorModel model = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), model.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }
                });
    }

}
