/*
 * Shows one booking's details to a customer. The activity reads a booking id and a service id from
 * its launch extras, hides the drop-off and car rows when the service id is "13", applies the
 * saved colour theme, and asks the server for the booking. The booking reply fills the text views
 * and starts up to two geocode-id lookups, one for the start point and one for the end. Each
 * lookup reply stores its coordinates in the shared latitude and longitude fields. Once both
 * points are known, first_to_last reverse-geocodes them and passes the results to the map
 * fragment. All network work is asynchronous, so the two lookup replies may arrive in either
 * order.
 */
package com.lannedor.scooterman.Client.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.lannedor.scooterman.Client.Fragments.MapFragment;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.BookingViewModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.GeoCodeIdModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener for the back row only; onClick handles no other view.
 */
public class CstmrBookingView extends FragmentActivity implements View.OnClickListener{

    private TextView pickuptimeTV, customernameTV, startlocationTV, endlocationTV, cardetailsTV,
            meetTV, notesTV, paydescrptTV, paymethodTV, servicetypeTV;
    private LinearLayout backLL,endlocationLL,carLL, meetcarLL;
    private Button confirmBT;
    private String booking_id, msg, bta_id;
    private ProgressDialog pDialog;
    private MapFragment mapFragment;
    /**
     * These are boxed Doubles so that null means "no reply yet". The geocode callbacks and
     * first_to_last test them for null to decide whether both points are known.
     */
    private  Double start_latitude,start_longitude;
    private  Double end_latitude,end_longitude;
    /**
     * first_address and last_address keep the addresses exactly as received, before the
     * leading-comma strip that is applied to the text views.
     */
    private String first_address="",last_address="",side="";
    /**
     * Hold the geocode ids as text. The value "null" means the booking had no id for that point,
     * and no lookup is made for it.
     */
    private String GeoCodeStart="",GeoCodeEnd="";
    private int width = 100, height = 170,car_width = 140, car_hight = 200;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_cstmr_bookingview);

        // Kept in a field because the geocode callbacks later hand it the start and end
        // coordinates.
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
        servicetypeTV = findViewById(R.id.servicetypeTV);

        backLL = findViewById(R.id.backLL);
        endlocationLL= findViewById(R.id.endlocationLL);
        carLL = findViewById(R.id.carLL);
        meetcarLL = findViewById(R.id.meetcarLL);

        backLL.setOnClickListener(this);

        // Without extras nothing is loaded and no theme is applied, so the screen stays as the
        // layout inflated it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            booking_id = extras.getString("booking_id");
            bta_id = extras.getString("bta_id");

            // Service id "13" hides the drop-off, car and meet-car rows. The header text set here
            // is replaced by the service name once a non-empty booking reply arrives.
            if(bta_id.equals("13")){
                endlocationLL.setVisibility(View.GONE);
                carLL.setVisibility(View.GONE);
                meetcarLL.setVisibility(View.GONE);
                servicetypeTV.setText("Booking Details - Example Yard Services");
            }
            mapFragment.setBTAId(bta_id);
            // The request is only enqueued here; its reply is handled in the callback inside
            // booking_view.
            booking_view();

            // Colour A paints the status bar, toolbar and header; colour C paints the labels and
            // values below, except meetTV. Color.parseColor throws IllegalArgumentException for
            // text it cannot read, so each colour must be in a form such as #RRGGBB.
            UiDesignModel uiDesignModel=MyPref.getInstance().getUserAppTheme();

            if(uiDesignModel!=null){
                AppConstant.setStatusBarColor(this,uiDesignModel.getColourA());

                findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(uiDesignModel.getColourA()));
                findViewById(R.id.servicetypeTV).setBackgroundColor(Color.parseColor(uiDesignModel.getColourA()));

                TextView textBookingTime=findViewById(R.id.textBookingTime);
                textBookingTime.setTextColor(Color.parseColor(uiDesignModel.getColourC()));

                TextView textName=findViewById(R.id.textName);
                textName.setTextColor(Color.parseColor(uiDesignModel.getColourC()));

                TextView textStartLocation=findViewById(R.id.textStartLocation);
                textStartLocation.setTextColor(Color.parseColor(uiDesignModel.getColourC()));

                TextView textEndLocation=findViewById(R.id.textEndLocation);
                textEndLocation.setTextColor(Color.parseColor(uiDesignModel.getColourC()));

                TextView textCarLocation=findViewById(R.id.textCarLocation);
                textCarLocation.setTextColor(Color.parseColor(uiDesignModel.getColourC()));

                TextView textNote=findViewById(R.id.textNote);
                textNote.setTextColor(Color.parseColor(uiDesignModel.getColourC()));

                TextView textPaymentDesc=findViewById(R.id.textPaymentDesc);
                textPaymentDesc.setTextColor(Color.parseColor(uiDesignModel.getColourC()));

                TextView textTotal=findViewById(R.id.textTotal);
                textTotal.setTextColor(Color.parseColor(uiDesignModel.getColourC()));

                pickuptimeTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
                customernameTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
                startlocationTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
                endlocationTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
                cardetailsTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
                notesTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
                paydescrptTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
                paymethodTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));


            }
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backLL:
                // Routing through onBackPressed gives the back row the same exit animation as the
                // system back key.
                onBackPressed();
                break;
        }
    }

    /**
     * Fetches the booking and fills the screen from the first element of the returned list; any
     * further elements are ignored. The progress bar shown first is dismissed in both onResponse
     * and onFailure.
     */
    private void booking_view(){

        AppConstant.progressbar(CstmrBookingView.this, getString(R.string.loading));

        RetroClient.getRetroClient().create(ApiService.class).bookingViewService(booking_id).enqueue(new Callback<List<BookingViewModel>>() {
            @Override
            public void onResponse(Call<List<BookingViewModel>> call, Response<List<BookingViewModel>> response) {

                AppConstant.progressbar_dismiss();

                // A 200 with an empty list only dismisses the progress bar. A non-200 code or a
                // null body goes to the error branch below.
                if(response.code()==200 && response.body()!=null) {
                    if(response.body().size()>0) {

                        try {

                            BookingViewModel bookingViewModel =response.body().get(0);

                            pickuptimeTV.setText(bookingViewModel.getBkgTimeText());
                            customernameTV.setText(bookingViewModel.getDriverName());
                            paydescrptTV.setText(bookingViewModel.getCostBasic());

                            // Missing values arrive as the text "null". The check is
                            // case-insensitive, so "NULL" also becomes N/A.
                            if(paydescrptTV.getText().toString().equalsIgnoreCase("null")){
                                paydescrptTV.setText("N/A");
                            }

                            // Addresses may come back with a leading comma, which is stripped for display
                            String pickup_address = bookingViewModel.getPickupAddress();
                            // An empty address makes charAt(0) throw, which lands in the catch
                            // below and skips every later field and both geocode lookups. Example
                            // of the strip: ",12 Main St" becomes "12 Main St". Only the first
                            // comma is removed, and replaceFirst treats the comma as a regex that
                            // matches itself.
                            if (pickup_address.equalsIgnoreCase("null")) {
                                startlocationTV.setText("");
                            } else if (String.valueOf(pickup_address.charAt(0)).equals(",")) {
                                pickup_address = pickup_address.replaceFirst(",", "");
                                startlocationTV.setText(pickup_address);
                            }else{
                                startlocationTV.setText(pickup_address);
                            }

                            String dropOffAddress = bookingViewModel.getDropOffAddress();
                            if (dropOffAddress.equalsIgnoreCase("null")) {
                                endlocationTV.setText("");
                            } else if (String.valueOf(dropOffAddress.charAt(0)).equals(",")) {
                                dropOffAddress = dropOffAddress.replaceFirst(",", "");
                                endlocationTV.setText(dropOffAddress);
                            }else{
                                endlocationTV.setText(dropOffAddress);
                            }

                            // Unlike the checks above, this comparison is case-sensitive, so only
                            // the exact text "null" is replaced.
                            if(bookingViewModel.getCarDetails().equals("null")){
                                cardetailsTV.setText("N/A");
                            }else{
                                cardetailsTV.setText(bookingViewModel.getCarDetails());
                            }

                            servicetypeTV.setText(bookingViewModel.getServiceName());

                            if(bookingViewModel.getPayDetails().equals("null")){
                                paymethodTV.setText("");
                            }else{
                                paymethodTV.setText(bookingViewModel.getPayDetails());
                            }

                            // These raw values are what first_to_last receives as its location
                            // arguments.
                            first_address = bookingViewModel.getPickupAddress();
                            last_address = bookingViewModel.getDropOffAddress();

                            // Appending "" turns a null getter result into the text "null". The
                            // check below therefore skips a lookup both for a missing value and
                            // for the literal string.
                            GeoCodeStart=bookingViewModel.getGeoCodeStart()+"";
                            GeoCodeEnd=bookingViewModel.getGeoCodeEnd()+"";

                            if(!GeoCodeStart.equalsIgnoreCase("null")) {
                                // Both lookups are enqueued together. The "0" and "1" flags tell
                                // the shared callback which coordinate pair to fill.
                                GeocodeId_details("0", GeoCodeStart);
                            }

                            if(!GeoCodeEnd.equalsIgnoreCase("null")) {
                                GeocodeId_details("1",GeoCodeEnd);
                            }

                        }catch (Exception e){

                            // Any exception while filling the views is only printed. Fields set
                            // before it keep their values, and the rest stay as laid out.
                            System.out.println(e.getMessage());

                        }

                    }
                }else {
                    // The error body is parsed into an ErrorModel, and its message is shown as an
                    // alert.
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(CstmrBookingView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<BookingViewModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                AppConstant.showalerter(CstmrBookingView.this, t.getMessage());
            }
        });

    }

    /**
     * Looks up one geocode id and stores its first result as the start or end coordinates,
     * depending on locationvalue. A failed call, a non-200 reply or an empty list leaves the
     * stored coordinates unchanged, so the map is not updated. Trace: if the end reply comes
     * first, first_to_last runs with no start and draws nothing; the later start reply sees
     * end_latitude set and draws both points.
     */
    private void GeocodeId_details(final String locationvalue,final String geoid){

        RetroClient.getRetroClient().create(ApiService.class).geoCodeIdDetailService(geoid).enqueue(new Callback<List<GeoCodeIdModel>>() {
            @Override
            public void onResponse(Call<List<GeoCodeIdModel>> call, Response<List<GeoCodeIdModel>> response) {

                if(response.code()==200 && response.body()!=null) {

                    if(response.body().size()>0){
                        GeoCodeIdModel geoCodeIdModel=response.body().get(0);

                        // "0" is the start location, anything else the end location
                        if(locationvalue.equalsIgnoreCase("0")){

                            // Double.parseDouble needs numeric text; for example, "51.5" gives
                            // 51.5.
                            start_latitude = Double.parseDouble(geoCodeIdModel.getLatitude());
                            start_longitude = Double.parseDouble(geoCodeIdModel.getLongitude());
                            // The replies can come in either order: a start after the end draws too.
                            if (end_latitude != null) first_to_last(CstmrBookingView.this, first_address, last_address);

                        }else {
                            end_latitude = Double.parseDouble(geoCodeIdModel.getLatitude());
                            end_longitude = Double.parseDouble(geoCodeIdModel.getLongitude());

                            // The end-location reply draws the map with the start coordinates
                            // stored at that moment (a later start reply draws again).
                            first_to_last(CstmrBookingView.this, first_address, last_address);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GeoCodeIdModel>> call, Throwable t) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity by default. overridePendingTransition must
        // follow it directly for the swapped animations to apply to this exit.
        overridePendingTransition(R.anim.exit2,R.anim.enter2);

    }

    /**
     * Reverse-geocodes both stored points with Android's Geocoder, asking for up to five addresses
     * each. It gives the map fragment the coordinates of the first address found for each point
     * rather than the raw values. Nothing is drawn until the start point is known.
     */
    public void first_to_last(Context context,String first_location,String last_location) {
        List<Address> addressList_first = null, addressList_last = null;
        Geocoder geocoder = new Geocoder(context);
        try {

            if (start_latitude != null && start_longitude != null) {
                // getFromLocation throws IOException when the geocoding service cannot be reached,
                // and the outer catch prints it.
                addressList_first = geocoder.getFromLocation(start_latitude, start_longitude, 5);
            }
            if (end_latitude != null && end_longitude != null) {
                addressList_last = geocoder.getFromLocation(end_latitude, end_longitude, 5);
            }
            // With no start list the method does nothing; this is what happens when the end reply
            // arrives before the start reply.
            if (addressList_first == null) {
            } else {
                try {
                    // setStartLocation runs before the end list is read. If the end list is null
                    // or empty, the exception from the next line is caught after the start has
                    // already been set. An empty start list throws here, and neither point is set.
                    mapFragment.setStartLocation(new LatLng(addressList_first.get(0).getLatitude(), addressList_first.get(0).getLongitude()));
                    mapFragment.setEndLocation(new LatLng(addressList_last.get(0).getLatitude(), addressList_last.get(0).getLongitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

}
