/*
 * Displays and edits the signed-in user's profile, and changes their password through a dialog. On
 * creation, the form is filled from the UserModel cached in MyPref; if none is cached, the details
 * are fetched from the server and cached. Saving the profile checks the fields in a fixed order
 * and sends them. On success it fetches the details again, which refreshes both the cache and the
 * form. The password dialog binds its inputs to fragment fields, and changePassword reads those
 * fields when it builds the request.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Controller.AppConstant;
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

public class CustomerAccount extends Fragment implements View.OnClickListener {

    String msg;
    Button updateprofileBT, chgpassBT, saveBT;
    TextView nameTV;
    EditText firstnameET, lastnameET, phnnumberET, emailET, usernameET, titleET;
    /**
     * Bound only when the password dialog is built, so they are null until changePassowrdDialog
     * first runs; they are rebound to the newest dialog each time it opens.
     */
    EditText oldpassET, newpassET, confirmpassET;
    ImageView d_backIV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.customeraccount, container, false);
        ((DrwaerActivity) getActivity()).settitleactivity("My Account");

        nameTV = root.findViewById(R.id.nameTV);
        titleET = root.findViewById(R.id.titleET);
        firstnameET = root.findViewById(R.id.firstnameET);
        lastnameET = root.findViewById(R.id.lastnameET);
        usernameET = root.findViewById(R.id.usernameET);
        phnnumberET = root.findViewById(R.id.phnnumberET);
        emailET = root.findViewById(R.id.emailET);
        updateprofileBT = root.findViewById(R.id.updateprofileBT);
        chgpassBT = root.findViewById(R.id.chgpassBT);

        updateprofileBT.setOnClickListener(this);
        chgpassBT.setOnClickListener(this);

        // A cached user fills the form without a network call; otherwise getUserDetails fills it
        // when the response arrives.
        UserModel user = MyPref.getInstance().getUser();
        if (user != null) {
            updateUserInfo(user);
        } else {
            getUserDetails();
        }

        UiDesignModel theme = MyPref.getInstance().getUserAppTheme();
        // Labels and name take colour C and both buttons take colour A; without a theme, the
        // layout's defaults stay.
        if(theme != null) {

            nameTV.setTextColor(Color.parseColor(theme.getColourC()));
            ((TextView) root.findViewById(R.id.txtTitle)).setTextColor(Color.parseColor(theme.getColourC()));
            ((TextView) root.findViewById(R.id.txtFname)).setTextColor(Color.parseColor(theme.getColourC()));
            ((TextView) root.findViewById(R.id.txtLname)).setTextColor(Color.parseColor(theme.getColourC()));
            ((TextView) root.findViewById(R.id.txtUname)).setTextColor(Color.parseColor(theme.getColourC()));
            ((TextView) root.findViewById(R.id.txtPh)).setTextColor(Color.parseColor(theme.getColourC()));
            ((TextView) root.findViewById(R.id.txtEmail)).setTextColor(Color.parseColor(theme.getColourC()));

            AppConstant.setBackgroundTintColor(updateprofileBT, theme.getColourA());
            AppConstant.setBackgroundTintColor(chgpassBT, theme.getColourA());
        }

        return root;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.updateprofileBT:
                // Fields are checked top to bottom; the first empty one reports its own status
                // code and stops. Only when all six are non-empty does updateProfile run. These
                // checks compare the untrimmed text to empty.
                if (titleET.getText().toString().equals(""))
                    AppConstant.passstatus_code(getActivity(), 60);
                else if (firstnameET.getText().toString().equals(""))
                    AppConstant.passstatus_code(getActivity(), 62);
                else if (lastnameET.getText().toString().equals(""))
                    AppConstant.passstatus_code(getActivity(), 63);
                else if (usernameET.getText().toString().equals(""))
                    AppConstant.passstatus_code(getActivity(), 64);
                else if (phnnumberET.getText().toString().equals(""))
                    AppConstant.passstatus_code(getActivity(), 97);
                else if (emailET.getText().toString().equals(""))
                    AppConstant.passstatus_code(getActivity(), 65);
                else
                    updateProfile();

                break;

            case R.id.chgpassBT:

                // Only opens the dialog; the server call happens later from the dialog's save
                // button after its own checks.
                changePassowrdDialog();
                break;

        }

    }

    /**
     * Copies each model field into its input, and the header shows the display name rather than a
     * composed first and last name.
     */
    private void updateUserInfo(final UserModel user) {

        emailET.setText(user.getEmail());
        firstnameET.setText(user.getFirstName());
        lastnameET.setText(user.getLastName());
        phnnumberET.setText(user.getTelNo());
        usernameET.setText(user.getUserName());
        nameTV.setText(user.getNameDisplay());
        titleET.setText(user.getTitle());
    }

    /**
     * Fetches the stored user's details; on success it caches them in MyPref before filling the
     * form, so later visits take the cached path.
     */
    private void getUserDetails() {

        AppConstant.progressbar(getActivity(), getString(R.string.loading));

        String userId = MyPref.getInstance().getPrefModel().getUserId();

        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        Call<UserModel> call = apiService.userDetailsService(userId);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                AppConstant.progressbar_dismiss();
                // Both a 200 code and a non-null body are needed; anything else goes to the
                // parsed-error alert.
                if (response.code() == 200 && response.body() != null) {

                    MyPref.getInstance().setUser(response.body());

                    updateUserInfo(response.body());
                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    private void updateProfile() {

        AppConstant.progressbar(getActivity(), getString(R.string.loading));

        // Concatenation always yields a String; a null id becomes the text "null" rather than a
        // null argument.
        String userId = "" + MyPref.getInstance().getPrefModel().getUserId();

        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        // Arguments go in the service's order: id, email, first name, last name, phone, username,
        // title. Every value except the username is trimmed before sending.
        Call<ResponseBody> call = apiService.userDetailsUpdateService(userId
                , "" + emailET.getText().toString().trim()
                , "" + firstnameET.getText().toString().trim()
                , "" + lastnameET.getText().toString().trim()
                , "" + phnnumberET.getText().toString().trim()
                , "" + usernameET.getText().toString()
                , "" + titleET.getText().toString().trim());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AppConstant.progressbar_dismiss();
                // Any 200 counts as success, whatever the body. The status message is shown, then
                // the details are fetched again, which re-caches and refills the form with what
                // the server now holds.
                if (response.code() == 200) {
                    AppConstant.passstatus_code(getActivity(), 201);
                    getUserDetails();
                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody()); // Convert Retrofit error to our error
                    AppConstant.showalerter(getActivity(), error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    private void changePassowrdDialog() {

        // Not cancelable, so the back key and outside touches don't close it; only the back icon
        // or a successful change dismisses it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // A transparent window background lets the layout draw its own background and corners.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.change_pass_dialog);

        oldpassET = dialog.findViewById(R.id.oldpassET);
        newpassET = dialog.findViewById(R.id.newpassET);
        confirmpassET = dialog.findViewById(R.id.confirmpassET);
        saveBT = dialog.findViewById(R.id.saveBT);
        d_backIV = dialog.findViewById(R.id.d_backIV);

        d_backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        saveBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank field in any of the three inputs gives the same code 70, and a mismatch
                // gives 94. The blank checks trim, but the match check compares raw text, so new
                // "abc " with confirm "abc" reports a mismatch.
                if (oldpassET.getText().toString().trim().equals(""))
                    AppConstant.passstatus_code(getActivity(), 70);
                else if (newpassET.getText().toString().trim().equals(""))
                    AppConstant.passstatus_code(getActivity(), 70);
                else if (confirmpassET.getText().toString().trim().equals(""))
                    AppConstant.passstatus_code(getActivity(), 70);
                else if (!confirmpassET.getText().toString().equals(newpassET.getText().toString()))
                    AppConstant.passstatus_code(getActivity(), 94);
                else
                    changePassword(dialog);
            }
        });

        // The window size is set after show so full width and wrapped height apply to the window
        // as displayed.
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    private void changePassword(final Dialog dialog) {

        String userId = MyPref.getInstance().getPrefModel().getUserId();
        Log.e("userId", "" + userId);

        AppConstant.progressbar(getActivity(), getString(R.string.loading));

        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        // Both passwords are sent untrimmed, read from the inputs of the dialog most recently
        // opened.
        Call<ResponseBody> call = apiService.changePasswordService(userId, oldpassET.getText().toString(), newpassET.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AppConstant.progressbar_dismiss();
                // The dialog closes only on a 200. On an error or failure it stays open with its
                // inputs, so the user can retry.
                if (response.code() == 200) {

                    dialog.dismiss();
                    AppConstant.passstatus_code(getActivity(), 197);

                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody()); // Convert Retrofit error to our error
                    AppConstant.showalerter(getActivity(), error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

}
