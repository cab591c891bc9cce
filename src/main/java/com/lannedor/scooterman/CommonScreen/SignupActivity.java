/*
 * Collects a new account's names, phone number, email and password, checks them in a fixed order,
 * and registers the account as a customer or a driver depending on the "type" extra the screen was
 * started with. onCreate binds the views, reads that extra and the device's ANDROID_ID, and
 * applies any stored theme. onClick then runs the checks, and the first one that fails sends its
 * status code to AppConstant.passstatus_code, which fetches and shows the server's message for
 * that code. When every check passes, customerSignUp or driverSignUp posts the form through
 * Retrofit. On success the returned user id and role are written to MyPref and the matching drawer
 * screen starts.
 */
package com.lannedor.scooterman.CommonScreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;
import com.lannedor.scooterman.models.SignupModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends Activity implements View.OnClickListener
{
    private LinearLayout backLL;
    private ImageView backgroundIV;
    private Button signupBT;
    private EditText firstnameET, lastnameET, usernameET, emailET, phonenumberET,passwordET,
            confirmpasswordET;
    /**
     * userType is set from the "type" extra in onCreate, and onClick compares it with "customer"
     * to choose which sign-up request to send.
     */
    private String userType,msg;
    private TextView headerTV,loginTV;
    /**
     * The device identifier from Settings.Secure is read once in onCreate and sent with both
     * sign-up requests.
     */
    private String android_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        backLL=findViewById(R.id.backLL);
        backgroundIV=findViewById(R.id.backgroundIV);
        signupBT=findViewById(R.id.signupBT);

        firstnameET=findViewById(R.id.firstnameET);
        lastnameET=findViewById(R.id.lastnameET);
        usernameET=findViewById(R.id.usernameET);
        phonenumberET=findViewById(R.id.phonenumberET);
        emailET=findViewById(R.id.emailET);
        passwordET=findViewById(R.id.passwordET);
        confirmpasswordET=findViewById(R.id.confirmpasswordET);
        headerTV=findViewById(R.id.headerTV);
        loginTV=findViewById(R.id.loginTV);

        backLL.setOnClickListener(this);
        signupBT.setOnClickListener(this);
        loginTV.setOnClickListener(this);

        // userType is taken only when the starting intent carries extras.
        if (getIntent().getExtras()!=null) {
            userType=getIntent().getStringExtra("type");
        }
        // This runs after every view is bound, because applyUiAppearance sets text and colours on
        // those fields.
        applyUiAppearance();
         android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Fill the user name from first and last name once either field loses focus
        firstnameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!hasFocus)
                {
                    // The field's current focus is read again rather than relying on hasFocus
                    // alone. Example: first "Ana" and an empty last name give "Ana " here; getTxt
                    // later trims it to "Ana". With both names empty the field holds " ", which
                    // trims to "" and fails the user name check.
                    if(!firstnameET.hasFocus()) {
                        usernameET.setText(getTxt(firstnameET) + " " + getTxt(lastnameET));
                    }
                }
            }
        });

        lastnameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                {
                    // Same rebuild as the first-name listener, so whichever name field is left
                    // last sets the user name.
                    if(!lastnameET.hasFocus()) {
                        usernameET.setText(getTxt(firstnameET) + " " + getTxt(lastnameET));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
      switch (view.getId())
      {
          case R.id.backLL:
          {
              onBackPressed();
          }
          break;
          // The login link behaves like the back row: it closes this screen with the reverse
          // animation pair.
          case R.id.loginTV:
          {
              onBackPressed();
          }
          break;
          case R.id.signupBT:
          {
            // The checks run top to bottom and stop at the first failure, so one tap sends at most
            // one status code. Empty fields are checked in screen order, then the two passwords
            // must match after trimming. Example: "abc" and "abc " both trim to "abc" and pass.
            if ( getTxt(firstnameET).equals(""))
                AppConstant.passstatus_code(SignupActivity.this,62);
            else if ( getTxt(lastnameET).equals(""))
                AppConstant.passstatus_code(SignupActivity.this,63);
            else if ( getTxt(usernameET).equals(""))
                AppConstant.passstatus_code(SignupActivity.this,64);
            else if ( getTxt(phonenumberET).equals(""))
                AppConstant.passstatus_code(SignupActivity.this,97);
            else if ( getTxt(emailET).equals(""))
                AppConstant.passstatus_code(SignupActivity.this,65);
            else if ( getTxt(passwordET).equals(""))
                AppConstant.passstatus_code(SignupActivity.this,69);
            else if ( getTxt(confirmpasswordET).equals(""))
                AppConstant.passstatus_code(SignupActivity.this,199);
            else if (!getTxt(passwordET).equals(getTxt(confirmpasswordET)))
                AppConstant.passstatus_code(SignupActivity.this,200);
            else if (userType.equalsIgnoreCase("customer"))
            {
                // Only a type equal to "customer", ignoring case, registers a customer; every
                // other value goes to driverSignUp.
                customerSignUp();
            }
            else
                {

                driverSignUp();
                }
          }
          break;
      }
    }


    /**
     * Both back routes in onClick end here, so the exit animation pair plays after the screen
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.exit2, R.anim.enter2);
    }

    /**
     * Shows a progress dialog that outside taps can't close, then posts the trimmed form fields,
     * the device id and a fixed final argument "2" to the customer endpoint. The reply is handled
     * in the Retrofit callback.
     */
    private void customerSignUp(){

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.loading));
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        // getTxt already returns a String, so the "" prefix leaves each value unchanged.
        RetroClient.getRetroClient().create(ApiService.class)
                .customerSignup(""+getTxt(firstnameET), ""+getTxt(lastnameET),
                ""+getTxt(usernameET), ""+getTxt(emailET), ""+getTxt(phonenumberET),
                        ""+getTxt(passwordET), android_id,"2")
                .enqueue(new Callback<SignupModel>() {
                    @Override
                    public void onResponse(Call<SignupModel> call, Response<SignupModel> response) {
                        // Both callbacks dismiss the dialog first, so it closes whether the
                        // request succeeds, gets an error code or fails.
                        pd.dismiss();
                        // Success needs HTTP 200 and a parsed body. Any other code, or a null
                        // body, goes to the else branch.
                        if (response.code() == 200 && response.body() != null) {
                            Log.e("sign-up Response", new Gson().toJson(response.body()));

                            // The user id, the user type and the phone number typed in the form
                            // are set on the stored model before it is saved back; the previous
                            // user's cached profile goes.
                            PrefModel prefModel = MyPref.getInstance().getPrefModel();
                            prefModel.setUserId("" + response.body().getUserId());
                            prefModel.setUserType("customer");
                            prefModel.setPhoneNumber(getTxt(phonenumberET));
                            MyPref.getInstance().setMyPrefrences(prefModel);
                            MyPref.getInstance().setUser(null);
                            // Opens the customer drawer screen with the forward animation pair.
                            Intent i = new Intent(SignupActivity.this, DrwaerActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.enter, R.anim.exit);

                        } else {
                            // The error body is passed to ErrorUtils, then status code 90 is sent
                            // so the server-side message for it is shown.
                            ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.passstatus_code(SignupActivity.this,90);
                        }

                    }

                    @Override
                    public void onFailure(Call<SignupModel> call, Throwable t) {
                        pd.dismiss();

                        // A network or conversion failure shows the throwable's message in an
                        // AlertMessageDialog.
                        AppConstant.showalerter(SignupActivity.this,t.getMessage());
                    }
                });
    }

    /**
     * Removes leading and trailing whitespace. Every check and every request value in this class
     * goes through it, so a field holding only spaces counts as empty.
     */
    private String getTxt(EditText editText) {
        return editText.getText().toString().trim();
    }


    /**
     * Follows the same flow as customerSignUp, but against the driver endpoint and without the
     * extra "2" argument. On success it also sends status code 399 and stores the user type
     * "driver", but not the phone number, before opening the driver drawer.
     */
    private void driverSignUp(){

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.loading));
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        RetroClient.getRetroClient().create(ApiService.class)
                .driverSignup(""+getTxt(firstnameET), ""+getTxt(lastnameET),
                        ""+getTxt(usernameET), ""+getTxt(emailET), ""+getTxt(phonenumberET),
                        ""+getTxt(passwordET), android_id)
                .enqueue(new Callback<SignupModel>() {
                    @Override
                    public void onResponse(Call<SignupModel> call, Response<SignupModel> response) {
                        pd.dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            Log.e("sign-up Response", new Gson().toJson(response.body()));

                            // This only enqueues a request and returns at once, so the status 399
                            // message arrives while the driver screen is already being started.
                            AppConstant.passstatus_code(SignupActivity.this,399);

                            PrefModel prefModel = MyPref.getInstance().getPrefModel();
                            prefModel.setUserId("" + response.body().getUserId());
                            // Unlike the customer path, the phone number in PrefModel is left as
                            // it was.
                            prefModel.setUserType("driver");
                            MyPref.getInstance().setMyPrefrences(prefModel);
                            MyPref.getInstance().setUser(null);
                            Intent i = new Intent(SignupActivity.this, DriverDrawerActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.enter, R.anim.exit);

                        } else {
                            ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.passstatus_code(SignupActivity.this,90);
                        }

                    }

                    @Override
                    public void onFailure(Call<SignupModel> call, Throwable t) {
                        pd.dismiss();
                        AppConstant.showalerter(SignupActivity.this,t.getMessage());
                    }
                });
    }

    /**
     * Acts only when a theme is stored. It sets the header text, paints the login link and all
     * seven inputs with colour C and the checkbox with colour A, and loads the background image.
     * Color.parseColor throws on a string it can't read, so the stored colours must be in a form
     * such as "#RRGGBB".
     */
    private void applyUiAppearance()
    {
        UiDesignModel userThemeModel= MyPref.getInstance().getUserAppTheme();
        if(userThemeModel!=null)
        {
            headerTV.setText(userThemeModel.getTextHeader());
            loginTV.setTextColor(Color.parseColor(userThemeModel.getColourC()));
            firstnameET.setTextColor(Color.parseColor(userThemeModel.getColourC()));
            lastnameET.setTextColor(Color.parseColor(userThemeModel.getColourC()));
            usernameET.setTextColor(Color.parseColor(userThemeModel.getColourC()));
            emailET.setTextColor(Color.parseColor(userThemeModel.getColourC()));
            phonenumberET.setTextColor(Color.parseColor(userThemeModel.getColourC()));
            passwordET.setTextColor(Color.parseColor(userThemeModel.getColourC()));
            confirmpasswordET.setTextColor(Color.parseColor(userThemeModel.getColourC()));
              // The checkbox is not kept as a field; it is looked up only when a theme is applied.
              CheckBox checkBox=findViewById(R.id.checkbox);
              checkBox.setTextColor(Color.parseColor(userThemeModel.getColourA()));
            // The theme holds a relative path, which is joined to IMAGE_URL before Glide loads it
            // into the background view.
            String background_url=AppConstant.IMAGE_URL + userThemeModel.getBackgroundImageUrl();
            Glide.with(this).load(Uri.parse(background_url)).into(backgroundIV);
        }

    }

}
