/*
 * Runs the sign-in screen and chains the login requests. Template "1" styles the screen first.
 * Login needs fine location permission, then proceedLogin checks the fields and getAuthToken
 * stores tokens. Next, login stores the id, type and area, and getUiTemplate with the user id
 * stores the theme and calls getUserDetails, which saves the profile and opens the customer or
 * driver drawer. Each step starts only from the previous step's successful callback, sharing pd,
 * myPref and user_type.
 */
package com.lannedor.scooterman.CommonScreen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Controller.MyApplication;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;
import com.lannedor.scooterman.models.AuthModel;
import com.lannedor.scooterman.models.ForgotPasswordModel;
import com.lannedor.scooterman.models.LoginModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.models.UserModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    private Button loginBT,sendBT;
    private TextView signupTV,forgotTV,headerTV,subheaderTV;
    private EditText usernameET,passwordET,phoneET, d_emailET;
    private ImageView backgroundIV;
    /**
     * Stays null until the first template response applies an Android entry. Until then
     * forgotPasswordDialog leaves its default colours.
     */
    private UiDesignModel uiModel;
    /**
     * One dialog covers the whole login chain. getAuthToken shows it, and it stays up through
     * login until a response or failure dismisses it.
     */
    private ProgressDialog pd;
    private MyPref myPref;
    /**
     * Null until login succeeds. getUiTemplate checks it to choose between styling the screen and
     * fetching user details.
     */
    private String user_type;
    /**
     * onRequestPermissionsResult matches the literal 10, not this field. Changing the value here
     * without changing that case stops login from resuming after the permission is granted.
     */
    private int PERMISSION_REQUEST_CODE_LOCATION = 10;
    private RelativeLayout d_backRL;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        // Tapping outside does not hide the dialog while a request is pending.
        pd.setCanceledOnTouchOutside(false);

        myPref = MyPref.getInstance();

        usernameET = findViewById(R.id.usernameET);
        passwordET = findViewById(R.id.passwordET);

        signupTV = findViewById(R.id.signupTV);
        forgotTV = findViewById(R.id.forgotTV);

        headerTV = findViewById(R.id.headerTV);
        subheaderTV = findViewById(R.id.subheaderTV);

        loginBT = findViewById(R.id.loginBT);

        backgroundIV = findViewById(R.id.backgroundIV);

        signupTV.setOnClickListener(this);
        loginBT.setOnClickListener(this);
        forgotTV.setOnClickListener(this);

        // The first template load happens while user_type is still null, so its result styles this
        // screen instead of continuing a login.
        getUiTemplate("1");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.loginBT:
                    // With the permission granted, login starts at once. Otherwise the request is
                    // made and onRequestPermissionsResult calls proceedLogin if the user grants
                    // it.
                    if (hasLocationPermission()) {
                        proceedLogin();
                    } else {
                        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), this);
                    }
                break;

            case R.id.signupTV:
                    signupChoiceDialog();
                break;

            case R.id.forgotTV:
                forgotPasswordDialog();
                break;
        }
    }

    private void proceedLogin(){
        // The checks use equals(""), so text made only of spaces passes and is sent. The username
        // is checked before the password, so at most one status code is reported per tap.
        if (usernameET.getText().toString().equals("")){
            AppConstant.passstatus_code(this,196);
        }else
        if (passwordET.getText().toString().equals("")){
            AppConstant.passstatus_code(this,69);
        }else {
            // Starts the chain with the grant type "password" and the typed credentials.
            getAuthToken("password",usernameET.getText().toString(),passwordET.getText().toString());
        }
    }

    private boolean hasLocationPermission() {
        return checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), this);
    }

    private void signupChoiceDialog(){
        final Dialog dialog = new Dialog(this);
        // Not cancelable, so only the cross or one of the two choice buttons closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.signup_confirmation_dialog);

        final ImageView crossIV = dialog.findViewById(R.id.crossIV);
        final Button customerBT = dialog.findViewById(R.id.customerBT);
        final Button driverBT = dialog.findViewById(R.id.driverBT);

        crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        customerBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gotToRegister("customer");
            }
        });

        driverBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gotToRegister("driver");
            }
        });

        Window window = dialog.getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        dialog.show();
    }

    private void gotToRegister(String type){
        Intent i = new Intent(LoginActivity.this,SignupActivity.class);
        // SignupActivity receives "customer" or "driver" under the key "type".
        i.putExtra("type",type);
        startActivity(i);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private void forgotPasswordDialog(){

        final Dialog dialog = new Dialog(this, R.style.mytheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.forgot_pass_dialog);

        // These views are stored in activity fields. Each new dialog overwrites them, and
        // forgotPassword reads phoneET and d_emailET from the most recently built dialog.
        d_backRL = dialog.findViewById(R.id.d_backRL);
        sendBT = dialog.findViewById(R.id.sendBT);
        d_emailET = dialog.findViewById(R.id.d_emailET);
        phoneET = dialog.findViewById(R.id.phoneET);

        d_backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        sendBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Email is checked before phone. isEmpty does not trim, so whitespace-only input
                // reaches forgotPassword.
                if (d_emailET.getText().toString().isEmpty()){
                    AppConstant.passstatus_code(LoginActivity.this,78);
                }else if (phoneET.getText().toString().isEmpty()){
                    AppConstant.passstatus_code(LoginActivity.this,97);
                }else {
                    forgotPassword(dialog);
                }
            }
        });

        // Styling depends on a template already loaded. Color.parseColor throws
        // IllegalArgumentException if a colour string is not in a form it accepts, such as
        // "#RRGGBB".
        if (uiModel != null){
            TextView headerTV = dialog.findViewById(R.id.textHeader);
            headerTV.setText(uiModel.getHeaderText());
            headerTV.setTextColor(Color.parseColor(uiModel.getColourC()));

            TextView subHeaderTV = dialog.findViewById(R.id.textSubHeader);
            subHeaderTV.setTextColor(Color.parseColor(uiModel.getColourC()));

            d_emailET.setTextColor(Color.parseColor(uiModel.getColourC()));
            phoneET.setTextColor(Color.parseColor(uiModel.getColourC()));
            AppConstant.setBackgroundTintColor(sendBT,uiModel.getColourA());
        }

        dialog.show();
        Window window = dialog.getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    private void forgotPassword(final Dialog dialog){
        pd.show();
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        // The phone number is passed first and the email second, matching the service's parameter
        // order.
        apiService.forgotPasswordService(phoneET.getText().toString(),d_emailET.getText().toString()).enqueue(new Callback<ForgotPasswordModel>() {
            @Override
            public void onResponse(Call<ForgotPasswordModel> call, Response<ForgotPasswordModel> response) {
                pd.dismiss();
                // On success the server message is shown and the dialog closes. On any other
                // response the dialog stays open, so the user can correct the input and send
                // again.
                if (response.code() == 200 && response.body() != null){
                    AppConstant.showalerter(LoginActivity.this,response.body().getMessage());
                    dialog.dismiss();
                }else {ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.passstatus_code(LoginActivity.this,90);
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordModel> call, Throwable t) {
                pd.dismiss();
                AppConstant.showalerter(LoginActivity.this,t.getMessage());
            }
        });
    }

    /**
     * Called twice with different meanings. Before login it styles the screen; after login it
     * stores the theme and continues to getUserDetails.
     */
    private void getUiTemplate(String templateId){
        pd.show();

        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        apiService.getUITemplate(templateId).enqueue(new Callback<List<UiDesignModel>>() {
            @Override
            public void onResponse(Call<List<UiDesignModel>> call, Response<List<UiDesignModel>> response) {
                pd.dismiss();
                // A non-200 status or empty body only dismisses pd. Before login the screen keeps
                // its layout defaults; after login getUserDetails is never reached and no message
                // is shown.
                if (response.code() == 200 && response.body() != null){
                    String templateJson = new Gson().toJson(response.body());
                    Log.e("template-data",templateJson);
                    for(UiDesignModel model: response.body()){
                            // The operating-system text is lowercased and matched by substring
                            // against the text written here. The break means only the first
                            // matching entry is used, and later matches are ignored.
                            if (model.getOperatingSystem().toLowerCase().contains("andriod")) {
                                // The theme is saved in both branches, so the later screens read
                                // whichever template was fetched last.
                                myPref.setUserAppTheme(model);
                                // user_type is null only before login has answered, which
                                // decides between styling the screen and continuing the login.
                                if (user_type == null) {
                                    applyUiAppearance(model);
                                }else{
                                    getUserDetails();
                                }
                                break;
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UiDesignModel>> call, Throwable t) {
                pd.dismiss();
                AppConstant.showalerter(LoginActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Sets uiModel, which styles the forgot-password dialog. Colour C is used for text and colour A
     * tints the button.
     */
    private void applyUiAppearance(UiDesignModel model){
        this.uiModel = model;

        headerTV.setText(model.getTextHeader());
        subheaderTV.setText(model.getTextSubHeader());
        // Colour C goes to every text view and input on the screen.
        headerTV.setTextColor(Color.parseColor(model.getColourC()));
        signupTV.setTextColor(Color.parseColor(model.getColourC()));
        subheaderTV.setTextColor(Color.parseColor(model.getColourC()));
        usernameET.setTextColor(Color.parseColor(model.getColourC()));
        passwordET.setTextColor(Color.parseColor(model.getColourC()));

        AppConstant.setBackgroundTintColor(loginBT,model.getColourA());

        // The template supplies only an image name, which is appended to a fixed base path. Glide
        // then loads the image asynchronously into backgroundIV.
        String url = "https://apidev.mobility-app.example/Images/" + model.getBackgroundImageUrl();
        Glide.with(this).load(Uri.parse(url)).into(backgroundIV);
    }

    private void login(final String email, final String password){
       ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
       apiService.loginService(email,password).enqueue(new Callback<LoginModel>() {
           @Override
           public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
               // pd stays shown on success because the chain continues. Only the error and failure
               // paths dismiss it here.
               if (response.code() == 200 && response.body() != null){
                   LoginModel loginData = response.body();
                   PrefModel prefModel = myPref.getPrefModel();
                   // The ids are turned into text by string concatenation. For example, an id of
                   // 42 is stored as "42".
                   prefModel.setUserId(loginData.getUserId()+"");
                   prefModel.setUserType(loginData.getUserType());
                   prefModel.setAreaId(loginData.getAreaId()+"");
                   // The ids and type are written back before the next request, so getUserDetails,
                   // which reads the user id from preferences, sees the new value.
                   myPref.setMyPrefrences(prefModel);
                   // This must be set before calling getUiTemplate, or its response would restyle
                   // the screen instead of fetching user details.
                   user_type = loginData.getUserType();
                   MyApplication.get().registerDeviceToken();
                   // The template is requested with the user id. Now that user_type is set, it
                   // continues to getUserDetails.
                   getUiTemplate(loginData.getUserId()+"");
               }else {
                   pd.dismiss();
                   ErrorUtils.build().parseError(response.errorBody());
                   AppConstant.passstatus_code(LoginActivity.this,90);
               }
           }

           @Override
           public void onFailure(Call<LoginModel> call, Throwable t) {
               pd.dismiss();
               AppConstant.showalerter(LoginActivity.this,t.getMessage());
           }
       });
    }

    private void getAuthToken(String grantType,final String email, final String password){
        pd.show();
        ApiService apiService = RetroClient.getAuthRetroClient().create(ApiService.class);
        apiService.authService(grantType,email,password).enqueue(new Callback<AuthModel>() {
            @Override
            public void onResponse(Call<AuthModel> call, Response<AuthModel> response) {
                if (response.code() == 200 && response.isSuccessful()){
                    AuthModel authModel = response.body();

                    // The refresh time is the expiry minus 800. For example, 3600 gives 2800, and
                    // an expiry below 800, such as 600, gives a negative -200.
                    int refreshTime = authModel.getExpiresIn() - 800;

                    PrefModel prefModel = myPref.getPrefModel();
                    prefModel.setAuthToken(authModel.getAccessToken());
                    prefModel.setAuthRefreshToken(authModel.getRefreshToken());
                    prefModel.setRefreshTime(refreshTime);
                    // Tokens are saved before login() runs. They stay stored even if a later step
                    // in the chain fails.
                    myPref.setMyPrefrences(prefModel);

                    login(email,password);

                }else {
                    pd.dismiss();
                    ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.passstatus_code(LoginActivity.this,90);
                }
            }

            @Override
            public void onFailure(Call<AuthModel> call, Throwable t) {
                pd.dismiss();
                AppConstant.showalerter(LoginActivity.this,t.getMessage());
            }
        });
    }

    private void getUserDetails() {
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        // Uses the user id that login saved to preferences.
        apiService.userDetailsService(myPref.getPrefModel().getUserId()).enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                pd.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    String userJson = new Gson().toJson(response.body());
                    Log.e("getUser", userJson);

                    UserModel model = response.body();

                    myPref.setUser(model);
                    PrefModel prefModel = myPref.getPrefModel();
                    prefModel.setEmail(model.getEmail());
                    prefModel.setFirstName(model.getFirstName());
                    prefModel.setLastName(model.getLastName());
                    prefModel.setPhoneNumber(model.getTelNo());
                    prefModel.setUserName(model.getUserName());
                    prefModel.setName(model.getNameDisplay());
                    prefModel.setTitle(model.getTitle());

                    prefModel.setUserImage(model.getUserImageDisplay());

                    myPref.setMyPrefrences(prefModel);

                    // Only the exact, case-sensitive text "customer" opens DrwaerActivity. Any
                    // other value, such as "Customer" or "driver", opens DriverDrawerActivity.
                    boolean isCustomer = user_type.equals("customer") ? true : false;
                    Intent i = new Intent(LoginActivity.this, isCustomer ? DrwaerActivity.class : DriverDrawerActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    // Finishing removes the login screen, so back from the drawer does not return
                    // here.
                    finish();
                } else {
                    // On an error the user stays on this screen with tokens and ids already saved,
                    // and pd is already dismissed.
                    ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.passstatus_code(LoginActivity.this, 90);
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                pd.dismiss();
                AppConstant.showalerter(LoginActivity.this, t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never simply closes the screen; it always asks first. "yes" ends the whole process,
        // not just this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, You wanted to Exit the App ?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveTaskToBack(true);
                // After moving the task to the background, the process is killed, so no further
                // lifecycle callbacks of this activity can be relied on.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    public static boolean checkPermission(final String permission, final Context context, final LoginActivity activity){
        // Returns true only when the permission is currently granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    // Asks for the given permission; if a rationale should be shown, fine location is requested instead
    public void requestPermission(final String strPermission, final int perCode, final Context context, final Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, strPermission)) {
            // In this branch the fine-location request uses this activity and the field code,
            // regardless of the given permission and code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE_LOCATION);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{strPermission}, perCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        switch (requestCode) {
            // An empty result, as when the request is interrupted, counts as a denial. Only the
            // first result is checked. Granting resumes login with the fields as they are now, and
            // denying shows a toast and stops.
            case 10: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                   proceedLogin();

                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;
            }


        }
    }
}
