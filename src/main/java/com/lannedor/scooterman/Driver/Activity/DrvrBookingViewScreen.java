/*
 * Shows a driver one booking, with its details in a scrollable panel, its route on a map fragment,
 * and one or two stage buttons whose labels come from the server. At creation the booking id and
 * area id are read from the intent extras and the booking is fetched. Each non-empty geocode id in
 * the booking triggers its own lookup, and the resulting coordinates go to the map fragment as
 * start, via, end or car position. The stage labels are loaded on every create, and pressing
 * either stage button posts an update and then reloads those labels. The second button's post
 * sends back the But2_Show value stored by the latest label load.
 */
package com.lannedor.scooterman.Driver.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.lannedor.scooterman.Client.Fragments.MapFragment;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.BookingViewModel;
import com.lannedor.scooterman.models.DriverBookingStageModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.GeoCodeIdModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, so one onClick handles the back row, both tabs and both stage
 * buttons, told apart by view id.
 */
public class DrvrBookingViewScreen extends FragmentActivity implements View.OnClickListener{

    private LinearLayout backLL;
    private TextView pickuptimeTV,customernameTV,startlocationTV,endlocationTV,
            cardetailsTV,meetTV,notesTV,paymethodTV,paydescrptTV,maplocationTV,bookingdetailTV;
    private ScrollView detailSV;
    /**
     * Taken from MapFragment.get() in onCreate rather than from the layout, and every coordinate
     * resolved by getGeoCodeDetails is pushed to it.
     */
    private MapFragment mapFragment;
    private UiDesignModel appTheme;
    private Button stageBT,stage2BT;

    /**
     * Geocode ids of the booking's points in string form; an empty string marks a point the
     * booking left null, and no lookup is issued for it.
     */
    private String GeoCodeStart_id = "";
    private String GeoCodeEnd_id = "";
    private String GeoCodeVia1_id = "";
    private String GeoCodeVia2_id = "";
    private String GeoCodeCarLocation_id = "";

    /**
     * Replaced by the intent extra in onCreate and handed to the map through setBTAId.
     */
    private String bookingTypeAreaId = "";
    /**
     * Stays null until read from the extras, and is sent with every request this screen makes.
     */
    private String booking_id;
    /**
     * Set from the first stage model on each successful label load; "0" hides stage2BT, and the
     * second-stage post sends this value back.
     */
    private String But2_Show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookingview);
        mapFragment = MapFragment.get();
        pickuptimeTV = findViewById(R.id.pickuptimeTV);
        customernameTV = findViewById(R.id.customernameTV);
        startlocationTV = findViewById(R.id.startlocationTV);
        endlocationTV = findViewById(R.id.endlocationTV);
        cardetailsTV = findViewById(R.id.cardetailsTV);
        meetTV = findViewById(R.id.meetTV);
        notesTV = findViewById(R.id.notesTV);
        paydescrptTV = findViewById(R.id.paydescrptTV);
        paymethodTV = findViewById(R.id.paymethodTV);
        maplocationTV = findViewById(R.id.maplocationTV);
        bookingdetailTV = findViewById(R.id.bookingdetailTV);
        backLL = findViewById(R.id.backLL);
        detailSV = findViewById(R.id.detailSV);
        stageBT = findViewById(R.id.stageBT);
        stage2BT = findViewById(R.id.stage2BT);

        backLL.setOnClickListener(this);
        stageBT.setOnClickListener(this);
        stage2BT.setOnClickListener(this);
        maplocationTV.setOnClickListener(this);
        bookingdetailTV.setOnClickListener(this);

        // Without extras neither the map area nor the booking details are loaded, but the
        // stage-label request below still runs.
        Bundle extra = getIntent().getExtras();
        if(extra != null){
            booking_id = extra.getString("booking_id");
            bookingTypeAreaId = extra.getString("bookingTypeAreaId");
            // The area id reaches the map before any booking coordinates are requested.
            mapFragment.setBTAId(bookingTypeAreaId);
            updateBookingView();

        }
        // Runs alongside the booking request, so two progress dialogs can be open at once, each
        // closed by its own callback.
        stagetextApi();
        // Theme colours are strings passed to Color.parseColor; with no stored theme, the layout's
        // own colours stay in place.
        appTheme = MyPref.getInstance().getUserAppTheme();
        if(appTheme != null){
            AppConstant.setStatusBarColor(this,appTheme.getColourA());
            // The header gets a gradient running from ColourA to ColourB.
            findViewById(R.id.headerRL).setBackground(AppConstant.getGradient(appTheme.getColourA(),appTheme.getColourB()));
            // These starting colours match part of what onClick sets when the details tab is
            // chosen: the map tab filled with ColourA and the details tab's text in ColourA.
            maplocationTV.setBackgroundColor(Color.parseColor(appTheme.getColourA()));
            bookingdetailTV.setTextColor(Color.parseColor(appTheme.getColourA()));
            AppConstant.setBackgroundTintColor(stageBT,appTheme.getColourA());
            AppConstant.setBackgroundTintColor(stage2BT,appTheme.getColourA());
        }

    }

    @Override
    public void onClick(View v) {
        // The two tabs swap colours: the chosen one gets a white background with theme-coloured
        // text, and the other gets the reverse. Only detailSV is hidden or shown. Without a saved
        // theme the layout's colorPrimary stands for ColourA.
        int colourA = appTheme != null ? Color.parseColor(appTheme.getColourA()) : getResources().getColor(R.color.colorPrimary);
        switch(v.getId()){
            case R.id.backLL:
                onBackPressed();
                break;
            case R.id.maplocationTV:
                bookingdetailTV.setTextColor(getResources().getColor(R.color.white));
                maplocationTV.setTextColor(colourA);
                maplocationTV.setBackgroundColor(getResources().getColor(R.color.white));
                bookingdetailTV.setBackgroundColor(colourA);
                detailSV.setVisibility(View.GONE);
                break;
            case R.id.bookingdetailTV:
                bookingdetailTV.setTextColor(colourA);
                maplocationTV.setTextColor(getResources().getColor(R.color.white));
                maplocationTV.setBackgroundColor(colourA);
                bookingdetailTV.setBackgroundColor(getResources().getColor(R.color.white));
                detailSV.setVisibility(View.VISIBLE);
                break;
            // Each stage button posts its update and then, on any HTTP response, reloads the
            // labels.
            case R.id.stageBT:
                update_stagetext_Api();
                break;
            case R.id.stage2BT:
                update_secondstagetext_Api();
                break;
        }
    }

    /**
     * Posts the booking id together with the stored But2_Show. onResponse fires for any HTTP
     * status, error statuses included, so the labels are reloaded even when the post was refused.
     * A network failure only closes the dialog.
     */
    private void update_secondstagetext_Api() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        Call<ResponseBody> call = RetroClient.getRetroClient().create(ApiService.class).bookingDriverStageButton2Service(booking_id,But2_Show);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pDialog.dismiss();
                // Reloading refreshes both labels and the visibility of stage2BT for whatever
                // stage the server now reports.
                stagetextApi();
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the stage-button labels for booking_id, and only the first element of the returned
     * list is used.
     */
    private void stagetextApi() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        Call<List<DriverBookingStageModel>> call = RetroClient.getRetroClient().create(ApiService.class).bookingDriverStageButtonTextService(booking_id);
        call.enqueue(new Callback<List<DriverBookingStageModel>>() {
            @Override
            public void onResponse(Call<List<DriverBookingStageModel>> call, Response<List<DriverBookingStageModel>> response) {
                pDialog.dismiss();
                // stageBT is made visible on every response, even an empty or error one, and then
                // keeps its previous text; stage2BT changes only when a model arrives.
                stageBT.setVisibility(View.VISIBLE);
                if (response.body() != null && response.body().size() > 0) {
                    DriverBookingStageModel bookingStageModel = response.body().get(0);
                    String buttonText = bookingStageModel.getButtonText();
                    But2_Show = bookingStageModel.getBut2Show();
                    stageBT.setText(buttonText);
                    stage2BT.setText(bookingStageModel.getBut2Text());
                    // For example, a But2Show of "0" gives GONE, while "1" or any other value
                    // gives VISIBLE.
                    if(But2_Show.equals("0")){
                        stage2BT.setVisibility(View.GONE);
                    }else{
                        stage2BT.setVisibility(View.VISIBLE);
                    }

                }
            }
            @Override
            public void onFailure(Call<List<DriverBookingStageModel>> call, Throwable t) {
                pDialog.dismiss();
                // Shows the failure's message to the user through the app's alerter.
                AppConstant.showalerter(DrvrBookingViewScreen.this,t.getMessage());
            }
        });
    }


    /**
     * Posts the booking id together with the user id taken from the stored preference model.
     */
    private void update_stagetext_Api() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        Call<ResponseBody> call = RetroClient.getRetroClient().create(ApiService.class).bookingDriverStageButton1Service(booking_id,MyPref.getInstance().getPrefModel().getUserId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pDialog.dismiss();
                stagetextApi();
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the booking and fills the text views from the first list element. Its geocode ids
     * then start one coordinate lookup per point.
     */
    private void updateBookingView() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        Call<List<BookingViewModel>> call = RetroClient.getRetroClient().create(ApiService.class).bookingViewService(booking_id);
        call.enqueue(new Callback<List<BookingViewModel>>() {
            @Override
            public void onResponse(Call<List<BookingViewModel>> call, Response<List<BookingViewModel>> response) {
                pDialog.dismiss();
                if(response.body() != null && response.body().size() > 0){
                    BookingViewModel bookingViewModel = response.body().get(0);
                    pickuptimeTV.setText(bookingViewModel.getBkgTimeText());
                    customernameTV.setText(bookingViewModel.getCustomerName());
                    startlocationTV.setText(bookingViewModel.getPickupAddress());
                    endlocationTV.setText(bookingViewModel.getDropOffAddress());
                    cardetailsTV.setText(bookingViewModel.getCarDetails());
                    // TextUtils.isEmpty treats null and "" alike, so either one shows "--".
                    paymethodTV.setText((TextUtils.isEmpty(bookingViewModel.getPayDetails()))? "--" : bookingViewModel.getPayDetails());
                    paydescrptTV.setText(TextUtils.isEmpty(bookingViewModel.getPriceDescOps())? "--" : bookingViewModel.getPriceDescOps());
                    // Concatenating with "" turns whatever the getter returns into its string
                    // form, so 123 becomes "123", while null is kept as "" so that the lookups
                    // below skip it.
                    GeoCodeStart_id = (bookingViewModel.getGeoCodeStart() == null)? "" : ""+bookingViewModel.getGeoCodeStart();
                    GeoCodeEnd_id = (bookingViewModel.getGeoCodeEnd() == null)? "" : ""+bookingViewModel.getGeoCodeEnd();
                    GeoCodeVia1_id = (bookingViewModel.getGeoCodeVia1() == null)? "" : ""+bookingViewModel.getGeoCodeVia1();
                    GeoCodeVia2_id = (bookingViewModel.getGeoCodeVia2() == null)? "" : ""+bookingViewModel.getGeoCodeVia2();
                    GeoCodeCarLocation_id = (bookingViewModel.getGeoCodeCarLocation() == null)? "" : ""+bookingViewModel.getGeoCodeCarLocation();
                    notesTV.setText((!TextUtils.isEmpty(bookingViewModel.getInstructions()))? bookingViewModel.getInstructions() : "--");
                    // Each lookup is independent and asynchronous, so answers can arrive in any
                    // order. The add_id passed along decides which map setter receives each
                    // result.
                    if(!GeoCodeStart_id.isEmpty()){ getGeoCodeDetails(GeoCodeStart_id,1); }
                    if(!GeoCodeVia1_id.isEmpty()){ getGeoCodeDetails(GeoCodeVia1_id,2); }
                    if(!GeoCodeVia2_id.isEmpty()){ getGeoCodeDetails(GeoCodeVia2_id,3); }
                    if(!GeoCodeEnd_id.isEmpty()){ getGeoCodeDetails(GeoCodeEnd_id,4); }
                    if(!GeoCodeCarLocation_id.isEmpty()){ getGeoCodeDetails(GeoCodeCarLocation_id,0); }
                }else{
                    // Reached both for a successful response with an empty list and for an error
                    // status. The error body is parsed into an ErrorModel so its message can be
                    // shown.
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(DrvrBookingViewScreen.this,errorModel.getMessage());
                }

            }

            @Override
            public void onFailure(Call<List<BookingViewModel>> call, Throwable t) {
                // A network failure only closes the dialog, leaving the views with their layout
                // text.
                pDialog.dismiss();
            }
        });
    }

    // add_id: 0 = car location, 1 = start, 2 = via 1, 3 = via 2, 4 = end
    private void getGeoCodeDetails(String geoCode_id,int add_id) {
        // Lookups show no progress dialog, so points appear on the map as their answers come in.
        Call<List<GeoCodeIdModel>> call = RetroClient.getRetroClient().create(ApiService.class).geoCodeIdDetailService(geoCode_id);
        call.enqueue(new Callback<List<GeoCodeIdModel>>() {
            @Override
            public void onResponse(Call<List<GeoCodeIdModel>> call, Response<List<GeoCodeIdModel>> response) {
                // Only HTTP 200 is handled, and any other status leaves the point off the map
                // without a message.
                if(response.code() == 200){
                    if(response.body() != null && response.body().size() > 0){
                        GeoCodeIdModel geoCodeIdModel = response.body().get(0);

                        // Latitude and longitude arrive as strings and are parsed to doubles
                        // before building the LatLng.
                        if(add_id == 1){
                            double latitude = Double.parseDouble(geoCodeIdModel.getLatitude());
                            double longitude = Double.parseDouble(geoCodeIdModel.getLongitude());
                            mapFragment.setStartLocation(new LatLng(latitude,longitude));
                        }else if(add_id == 4){
                            double latitude = Double.parseDouble(geoCodeIdModel.getLatitude());
                            double longitude = Double.parseDouble(geoCodeIdModel.getLongitude());
                            mapFragment.setEndLocation(new LatLng(latitude,longitude));
                        }else if(add_id == 2){
                            double latitude = Double.parseDouble(geoCodeIdModel.getLatitude());
                            double longitude = Double.parseDouble(geoCodeIdModel.getLongitude());
                            mapFragment.setVia1Location(new LatLng(latitude,longitude));
                        }else if(add_id == 3){
                            double latitude = Double.parseDouble(geoCodeIdModel.getLatitude());
                            double longitude = Double.parseDouble(geoCodeIdModel.getLongitude());
                            mapFragment.setVia2Location(new LatLng(latitude,longitude));
                        }
                        // The car location is tested in its own if rather than in the chain above.
                        // Since add_id equals at most one value, the effect is the same, and a
                        // value outside 0 to 4 sets nothing.
                        if(add_id == 0){
                            double latitude = Double.parseDouble(geoCodeIdModel.getLatitude());
                            double longitude = Double.parseDouble(geoCodeIdModel.getLongitude());
                            mapFragment.setCarLocation(new LatLng(latitude,longitude));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GeoCodeIdModel>> call, Throwable t) {

            }
        });
    }

}
