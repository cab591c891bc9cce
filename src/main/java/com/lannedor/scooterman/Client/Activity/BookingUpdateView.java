/*
 * Lets a customer amend an existing booking. It loads the booking, its retail order, the
 * customer's vehicles and cards and the confirm details from the backend, then draws the stored
 * start, via, end and car geocodes as markers joined by driving-route polylines on a Google map.
 * The start and end can be changed through an address dialog or by dragging their markers. Each
 * change is geocoded on the device with Geocoder and saved as a new geocode record through
 * geocode_new_Api, and the returned id replaces the matching GeoCode*_id field, where the literal
 * string "null" marks a point the booking does not have. All backend calls are Retrofit enqueue
 * calls whose callbacks write shared fields, so what the map and the update request see depends on
 * which replies have already arrived. Pressing update sends the amended booking and, only after a
 * 200 reply, the confirm call that opens the drawer screen.
 */
package com.lannedor.scooterman.Client.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.lannedor.scooterman.Client.Adapter.CardSpinnerAdapter;
import com.lannedor.scooterman.Client.Model.ProductStatusModel;
import com.lannedor.scooterman.Client.Model.productModelList.UpdateRetailProductDetail;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.AutoCompleteAdapter;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.BookingUpdateConfirmDetalisModel;
import com.lannedor.scooterman.models.BookingViewModel;
import com.lannedor.scooterman.models.CardListModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.GeoCodeIdModel;
import com.lannedor.scooterman.models.GeoCodeNewModel;
import com.lannedor.scooterman.models.ProductOrderStatusModel;
import com.lannedor.scooterman.models.RetailOrderModel;
import com.lannedor.scooterman.models.RetailOrderProductDetailsModel;
import com.lannedor.scooterman.models.RetailProductListFilterModel;
import com.lannedor.scooterman.models.RoutesDetail;
import com.lannedor.scooterman.models.SearchVehicleModel;
import com.lannedor.scooterman.models.VehicleListModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as both the map-ready callback and the one click listener for the screen's views. onClick
 * dispatches on the view id, and onMapReady only configures the map; markers are added later by
 * the geocode replies and by the address-change methods.
 */
public class BookingUpdateView extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {

    private RelativeLayout viewproductRL;
    private GoogleMap mMap;
    /**
     * Start address text sent with the update. booking_view first copies it from firstaddTV, and a
     * successful type "1" geocode save replaces it with the amended address returned by the
     * server.
     */
    private String To_AmendedAddress = "";
    private String firstvia_Address_id = "";
    private String firstvia_AmendedAddress = "";
    private String secondvia_Address_id = "";
    private String secondvia_AmendedAddress = "";
    private String Last_Address_id = "";
    private String Last_AmendedAddress = "";

    private AutoCompleteTextView d_firstaddET, d_lastaddET;
    private String locationAddress;
    /**
     * Ids of the geocode records for start, end, both vias and the car. They are strings, and the
     * literal "null" means the point is absent: booking_view builds them with "" + value, so a
     * null id from the server also becomes "null". Every marker and route branch tests against
     * that string, and geocode_new_Api overwrites them with new ids.
     */
    private String GeoCodeStart_id = "null";
    private String GeoCodeEnd_id = "null";
    private String GeoCodeVia1_id = "null";
    private String GeoCodeVia2_id = "null";
    private String GeoCodeCarLocation_id = "null";

    /**
     * Place ids taken from each geocode reply and passed on when a dragged point is saved again as
     * a new record. selectedcardid is set by the card spinner's selection listener and sent by
     * booking_confirm_Api.
     */
    private String car_place_id = "", first_place_id = "", via1_place_id = "", via2_place_id = "", last_place_id = "",
            selectedcardid = "", selectedvehicleid = "";
    /**
     * Address text for a dragged car marker, written by getLocationAddress for tag 0 and then
     * forward-geocoded by car_getLocationFromAddress.
     */
    private String chng_car_location = "";

    /**
     * Camera update built by zoom_maplocation and applied in the map-loaded callback; it is a
     * field so that the callback animates to the bounds computed most recently.
     */
    private CameraUpdate cu;
    private LatLngBounds.Builder builder;
    private String booking_id, retailorder_selected_Id, msg;
    private TextView firstaddTV, servicetypeTV, maplocationTV, dateTV, bookingdetailTV;
    private EditText totalpriceET, promotioncode_ET, mobile_ET, notesET;
    private Spinner vehicleSP, cardSP;
    private LinearLayout backLL, detailLL, firstfullLL, secondfullLL, thirdfullLL, fourthfullLL, fifthfullLL, sixthfullLL,
            seventhfullLL;
    private RecyclerView firstproductLV, secondproductLV, thirdproductLV, fourthproductLV, fifthproductLV, sixthproductLV,
            sevenproductLV;
    private RelativeLayout firstlistRL, secondlistRL, thirdlistRL, fourthlistRL, fifthlistRL, sixthlistRL, seventhlistRL;
    private TextView firstproductTV, secondproductTV, thirdproductTV, fourthproductTV, fifthproductTV, sixthproductTV,
            seventhproductTV;
    private ImageView addfirstIV, addsecondIV, addthirdIV, addfourthIV, addfifthIV, addsixthIV, addseventhIV;
    private ImageView minusfirstIV, minussecondIV, minusthirdIV, minusfourthIV, minusfifthIV, minussixthIV,
            minusseventhIV;
    private TextView lastaddTV;
    private Button change_firstaddBT, change_lastaddBT, updatebookBT, addcardBT, aver_cancelBT;
    private ArrayAdapter<String> adapter;
    private ArrayList<VehicleListModel> vehicleListModels = new ArrayList<>();
    private ArrayList<CardListModel> cardListModels = new ArrayList<>();

    private Button d_okBT;
    private ImageView calenderIV;
    /**
     * Coordinates parsed from geocode replies by parseDouble, so an unparsable or missing value
     * becomes 0.0.
     */
    private double start_lat, car_lat, end_lat, start_long, car_long, end_long;
    private TextView fifthquancountTV, firstquancountTV, sixquancountTV, sevenquancountTV, thirdquancountTV,
            secondquancountTV, fourthquancountTV;

    /**
     * Positions the camera fits in zoom_maplocation. Entries are only ever added, so the bounds
     * keep every position recorded so far, including ones that were later moved.
     */
    private List<MarkerOptions> markersList;
    /**
     * Created in onCreate, so every points != null check passes and each redraw clears the whole
     * map before adding markers again.
     */
    private ArrayList<LatLng> points;
    private LatLng start_latlng = null, end_latlng, caradd_ltlng, via1_latlng, via2_latlng;
    private Address first_location, last_location, car_location;
    /**
     * Marker bitmap sizes in pixels: 100 by 170 for the start, via and home markers, 140 by 200
     * for the car marker.
     */
    private int height = 170;
    private int width = 100;
    private int car_width = 140;
    private int car_hight = 200;
    /**
     * Scaled once in onCreate and reused for every marker added afterwards.
     */
    private Bitmap home_marker, via_marker, start_marker, car_marker;

    /**
     * Id of the single retail order found by retailorder_detail; the product detail and product
     * filter calls send it.
     */
    private String retailorderstatus_Id;
    private String via1Address, via2Address;
    /**
     * Street names of the stored start and end geocodes. They are put in front of the address
     * labels and offered as the meet point in the address dialogs.
     */
    private String start_meet, end_meet;
    /**
     * A meet point typed in an address dialog, written to the new geocode record once its id
     * arrives.
     */
    private String new_start_meet, new_end_meet;
    private ArrayList<UpdateRetailProductDetail> updateRetailProductDetails;
    private String url;

    private TextView veh_errorTV;
    private Button veh_addBT, veh_searchBT;
    private EditText veh_noplateET, veh_makeET, veh_modelET, veh_colorET, veh_noteET;
    private EditText card_noET, card_csvET, card_nameET, card_expirydateET, card_expiryyearET, card_postalcodeET, productnotesET;
    private Button card_addBT, creditcardBT;
    private ProgressDialog pDialog;
    private RelativeLayout endlocationRL;
    private Calendar myCalendar;

    /**
     * Status names for the status spinner, kept in the same order as productStatusModels so a
     * spinner position maps to a status id.
     */
    private ArrayList<String> productstatusname, toatalprice;
    private ArrayList<ProductStatusModel> productStatusModels;
    private ArrayList<Integer> firstcount, secondcount, thirdcount, fourthcount, fivecount, sixcount, sevencount;
    private Spinner statusSP;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private ArrayList<String> names;
    private String bta_id;
    private static final String TAG_RESULT = "predictions";
    /**
     * Raw pickup and drop-off addresses from booking_view, turned into "" when empty, used to
     * prefill the start and end dialogs.
     */
    private String pickupadd = "", dropadd = "";
    /**
     * Booking type area id from booking_view, passed to ProductActivity and sent with the update.
     */
    private String BookingTypeAreaId="";
    /**
     * Current time as hour and minute text, built once in onCreate.
     */
    private String currenttime = "";
    private String OrderNotes = "";

    /**
     * Distance and time sent with the update. total_dist starts as the booking's stored distance
     * and may be recomputed in updatebooking_Api.
     */
    private String total_dist = "", total_time = "";
    /**
     * Running sum for grandtotal_values; it is never reset, so repeated calls keep adding to it.
     */
    private double total = 0.0;
private boolean dialog = false;
/**
 * Sent as the place id by the dialog saves and by firstaddress_getLocationFromAddress, unlike the
 * drag saves, which send the place id read from the stored geocode.
 */
private String place_id ="1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatebookingview);

        // Holds the current date and time; the date picker opens at its date and writes the picked
        // day back into it.
        myCalendar = Calendar.getInstance();

        // The lists are created before initView and before any call is enqueued, because the
        // callbacks and redraw methods add to and clear them.
        points = new ArrayList<LatLng>();
        firstcount = new ArrayList<Integer>();
        secondcount = new ArrayList<Integer>();
        thirdcount = new ArrayList<Integer>();
        fourthcount = new ArrayList<Integer>();
        fivecount = new ArrayList<Integer>();
        sixcount = new ArrayList<Integer>();
        sevencount = new ArrayList<Integer>();

        markersList = new ArrayList<>();
        initView();

        // Each drawable resource is cast to BitmapDrawable and scaled without filtering to the
        // field sizes, giving the four marker icons used for every marker on this screen.
        final BitmapDrawable homemarkerdrawble = (BitmapDrawable) getResources().getDrawable(R.drawable.home_marker);
        home_marker = Bitmap.createScaledBitmap(homemarkerdrawble.getBitmap(), width, height, false);

        final BitmapDrawable viamarkerdrawble = (BitmapDrawable) getResources().getDrawable(R.drawable.via_marker);
        via_marker = Bitmap.createScaledBitmap(viamarkerdrawble.getBitmap(), width, height, false);

        final BitmapDrawable startmarkerdrawble = (BitmapDrawable) getResources().getDrawable(R.drawable.start_marker);
        start_marker = Bitmap.createScaledBitmap(startmarkerdrawble.getBitmap(), width, height, false);

        final BitmapDrawable carmarkerdrawble = (BitmapDrawable) getResources().getDrawable(R.drawable.car_marker);
        car_marker = Bitmap.createScaledBitmap(carmarkerdrawble.getBitmap(), car_width, car_hight, false);

        // Without extras booking_id stays null and no request is sent. The four calls are enqueued
        // together and can finish in any order. booking_view is started only from the card list
        // reply, so the vehicle list may or may not have arrived when booking_view matches the
        // booking's vehicle.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            booking_id = bundle.getString("booking_id");
            bta_id = bundle.getString("bta_id");
            retailorder_detail();
            vehiclelist_api();
            cardList_Api();
            booking_update_confirm_Api();
        }

        // getMapAsync calls onMapReady later, and mMap stays null until then, while the geocode
        // replies started above draw on mMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // The listener writes only year, month and day into myCalendar, keeping the time of day it
        // already holds, then shows the result through selectdate.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                selectdate();
            }
        };

        Date date = new Date();

        int h = date.getHours();
        int m = date.getMinutes();

        // zero-pad single-digit hours and minutes
        int hour_len = String.valueOf(h).length();
        int minute_len = String.valueOf(m).length();
        // When both parts have one digit, 9 and 5 give "09:05"; when neither does, 14 and 25 give
        // "14:25".
        if (minute_len == 1 && hour_len == 1) {
            currenttime = 0 + "" + date.getHours() + ":" + 0 + "" + date.getMinutes();
        } else if ((minute_len != 1) && (hour_len == 1)) {
            currenttime = date.getHours() + ":" + 0 + "" + date.getMinutes();

        } else if (minute_len == 1 && hour_len != 1) {
            currenttime = 0 + "" + date.getHours() + ":" + date.getMinutes();
        } else {
            currenttime = date.getHours() + ":" + date.getMinutes();
        }
    }

    /**
     * Formats myCalendar with a 12-hour clock and an AM/PM marker in the US locale. dateTV holds
     * the text, and updatebooking_Api sends that text as the booking time, so the format here is
     * the format the server receives.
     */
    private void selectdate() {
        Date date = myCalendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US);
        String strDate = sdf.format(date);
        dateTV.setText(strDate);
    }

    /**
     * Binds the views of activity_updatebookingview and registers this activity as click listener
     * on ten of them; onClick tells them apart by view id.
     */
    private void initView() {
        dateTV = findViewById(R.id.dateTV);
        firstaddTV = findViewById(R.id.firstaddTV);
        lastaddTV = findViewById(R.id.lastaddTV);
        servicetypeTV = findViewById(R.id.servicetypeTV);
        maplocationTV = findViewById(R.id.maplocationTV);
        bookingdetailTV = findViewById(R.id.bookingdetailTV);
        promotioncode_ET = findViewById(R.id.promotioncode_ET);
        mobile_ET = findViewById(R.id.mobile_ET);
        notesET = findViewById(R.id.notesET);
        detailLL = findViewById(R.id.detailLL);
        calenderIV = findViewById(R.id.calenderIV);

        backLL = findViewById(R.id.backLL);
        vehicleSP = findViewById(R.id.vehicleSP);
        cardSP = findViewById(R.id.cardSP);
        change_firstaddBT = findViewById(R.id.change_firstaddBT);
        change_lastaddBT = findViewById(R.id.change_lastaddBT);
        updatebookBT = findViewById(R.id.updatebookBT);
        // The add-card button: its clicks reach the card dialog case.
        addcardBT = findViewById(R.id.creditcardBT);
        aver_cancelBT = findViewById(R.id.aver_cancelBT);
        endlocationRL = findViewById(R.id.endlocationRL);
        viewproductRL = findViewById(R.id.viewproductRL);

        backLL.setOnClickListener(this);
        change_firstaddBT.setOnClickListener(this);
        change_lastaddBT.setOnClickListener(this);
        updatebookBT.setOnClickListener(this);
        calenderIV.setOnClickListener(this);
        addcardBT.setOnClickListener(this);
        maplocationTV.setOnClickListener(this);
        bookingdetailTV.setOnClickListener(this);
        aver_cancelBT.setOnClickListener(this);
        viewproductRL.setOnClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only scrolling and zoom controls are set up here. The markers come from the geocode
        // replies, which may arrive before or after this callback.
        mMap = googleMap;

        mMap.getUiSettings().setScrollGesturesEnabled(true);

        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // When the GPS provider is off, the button opens the system location settings
                // instead of only centring the map.
                final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
                // Return false so that we don't consume the event and
                // the default behavior still occurs
                // (the camera animates to the user's current position).
                return false;
            }
        });

        // Keeps the camera on a marker while it is dragged. When it is dropped, the marker tag
        // decides what is saved: 0 the car, 1 the start, 4 the end. Tags 2 and 3 belong to via
        // markers, which are added with dragging off.
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                Log.d("OnMarker....", "" + marker);
                mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Log.d("System out", "onMarkerDragEnd..." + marker);
                mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));

                // Car marker: the new position is reverse-geocoded into chng_car_location. Text
                // containing "null,null" shows status 397 and saves nothing; otherwise that text
                // is forward-geocoded and saved as a new car geocode with type "0".
                if (marker.getTag() == Integer.valueOf(0)) {
                    getLocationAddress(marker.getPosition().latitude, marker.getPosition().longitude, 0);
                    if (chng_car_location.contains("null,null")) {
                        AppConstant.passstatus_code(BookingUpdateView.this, 397);
                    } else {
                        caradd_ltlng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                        car_getLocationFromAddress(BookingUpdateView.this, chng_car_location, "0", car_place_id);
                    }

                } else if (marker.getTag() == Integer.valueOf(1)) {

                       // Start marker: reverse geocoding writes the address into firstaddTV. If
                       // that text contains "null,null", status 397 is shown and the end is
                       // redrawn from the label text; otherwise the dropped position becomes
                       // start_latlng and is saved as a new type "1" geocode.
                       getLocationAddress(marker.getPosition().latitude, marker.getPosition().longitude, 1);
                    if (firstaddTV.getText().toString().contains("null,null")) {
                        AppConstant.passstatus_code(BookingUpdateView.this, 397);
                        try {
                            lastAdd_getLocationFromAddress(BookingUpdateView.this, firstaddTV.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        start_latlng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                        changefirstroot_FromAddress(BookingUpdateView.this, start_latlng, "1", first_place_id);
                    }
                } else if (marker.getTag() == Integer.valueOf(4)) {
                    // End marker: one reverse-geocode result is needed here for the text that will
                    // be saved. An IOException or an empty result shows status 328 and leaves the
                    // booking's end as it was.
                    List<Address> addresses = null;
                    Geocoder geocoder = new Geocoder(BookingUpdateView.this, Locale.getDefault());
                    try {
                        addresses = geocoder.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (addresses == null || addresses.isEmpty()) {
                        AppConstant.passstatus_code(BookingUpdateView.this, 328);
                        return;
                    }

                    // Joins the first three address lines with commas; a line the result does not
                    // have prints as "null". This text, not the label, is what
                    // changelastroot_FromAddress saves.
                    String address = addresses.get(0).getAddressLine(0) + "," + addresses.get(0).getAddressLine(1) + "," + addresses.get(0).getAddressLine(2);
                    getLocationAddress(marker.getPosition().latitude, marker.getPosition().longitude, 4);

                    // The label is rewritten by getLocationAddress just above. A "null,null" label
                    // shows status 328 and redraws the start from the first label instead of
                    // saving the end.
                    if (lastaddTV.getText().toString().contains("null,null")) {
                        AppConstant.passstatus_code(BookingUpdateView.this, 328);
                        firstaddress_getLocationFromAddress(BookingUpdateView.this, firstaddTV.getText().toString());
                    } else {

                        end_latlng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                        changelastroot_FromAddress(BookingUpdateView.this, end_latlng, address, "4", last_place_id);
                    }
                }
            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Every registered view arrives here, and the case is chosen by its id, so a view only
        // reacts if its id has a case below.
        switch (view.getId()) {
            case R.id.backLL:
                onBackPressed();
                break;
            case R.id.change_firstaddBT:
                openfirst_addresdialog();
                break;
            case R.id.change_lastaddBT:
                opensecond_addressdialog();

                break;
            // Opens the picker at the date held in myCalendar; the chosen day comes back through
            // dateSetListener.
            case R.id.calenderIV:
                DatePickerDialog datePickerDialog = new DatePickerDialog(BookingUpdateView.this, dateSetListener, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

                break;

            // The add-card button carries this id, which is why its clicks open the card dialog.
            case R.id.creditcardBT:
                add_card_dialog();
                break;
            case R.id.addvehicleBT:
                addvehicle_dialog();
                break;

            case R.id.aver_cancelBT:
                onBackPressed();
                break;
            // Map tab: colours swap so the map tab looks selected, and the booking details panel
            // is hidden. The details tab below does the reverse and shows the panel.
            case R.id.maplocationTV:
                bookingdetailTV.setTextColor(getResources().getColor(R.color.white));
                maplocationTV.setTextColor(getResources().getColor(R.color.colorAccent));
                maplocationTV.setBackgroundColor(getResources().getColor(R.color.white));
                bookingdetailTV.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                detailLL.setVisibility(View.GONE);
                break;
            case R.id.bookingdetailTV:
                bookingdetailTV.setTextColor(getResources().getColor(R.color.colorAccent));
                maplocationTV.setTextColor(getResources().getColor(R.color.white));
                maplocationTV.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                bookingdetailTV.setBackgroundColor(getResources().getColor(R.color.white));
                detailLL.setVisibility(View.VISIBLE);
                break;
            case R.id.updatebookBT:

                viewproductRL.getVisibility();
                // cardListModels stays empty until a card list arrives with at least one card.
                // No card shows status 259 and sends nothing; one card or more sends the update.
                if (cardListModels.isEmpty()) {
                    AppConstant.passstatus_code(this, 259);
                } else {
                    // The confirm call follows only once the update succeeded.
                    updatebooking_Api();
                }
                break;
            case R.id.viewproductRL:
                // Opens the product screen for this booking type area, with request code 101.
                Intent i = new Intent(BookingUpdateView.this, ProductActivity.class);
                i.putExtra("bookingTypeAreaId", BookingTypeAreaId);
                startActivityForResult(i, 101);
                break;
        }
    }

    /**
     * Builds the start-address dialog from the shared change_add_dialog layout: the first field is
     * the address with Google place suggestions, the second the meet point. The dialog cannot be
     * cancelled, so only the cross button or a successful lookup closes it.
     */
    private void openfirst_addresdialog() {
        final Dialog dialog = new Dialog(BookingUpdateView.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.change_add_dialog);
        names = new ArrayList<>();
        d_firstaddET = dialog.findViewById(R.id.d_firstaddET);
        d_lastaddET = dialog.findViewById(R.id.d_lastaddET);
        d_okBT = dialog.findViewById(R.id.d_okBT);
        final ImageView crossIV = dialog.findViewById(R.id.crossIV);

        TextView startlabellTV = dialog.findViewById(R.id.startlabellTV);
        startlabellTV.setText("Start Location");
        d_firstaddET.setText(pickupadd);
        // The meet field is freshly inflated and empty, so this ends up showing start_meet; a null
        // start_meet leaves the field empty.
        if (d_lastaddET.getText().toString().equalsIgnoreCase(start_meet)) {
            d_lastaddET.setText("");
        } else {
            d_lastaddET.setText(start_meet);
        }

        // AutoCompleteTextView treats a threshold of zero or less as one, so suggestions appear
        // from the first typed character.
        d_firstaddET.setThreshold(0);
        d_lastaddET.setThreshold(0);

        crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        d_okBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The geocoder call runs synchronously before the text is copied. geocode_new_Api
                // is only enqueued, so the meet point waits for the new GeoCodeStart_id there.
                new_start_meet = d_lastaddET.getText().toString();
                dialog_firstaddress_getLocationFromAddress(BookingUpdateView.this, d_firstaddET.getText().toString(), dialog);
                // The label takes the typed address whatever the geocoder found, even when the
                // dialog stays open.
                firstaddTV.setText(d_firstaddET.getText().toString());
            }
        });
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(BookingUpdateView.this);
        adapter.setGoogleSearch(true);
        d_firstaddET.setThreshold(0);
        d_firstaddET.setAdapter(adapter);
        // Copies the window's current attributes and changes only width and height, so the dialog
        // spans the screen width; they are applied after show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Same dialog as the start one, used for the end: prefilled with dropadd and end_meet, and
     * looked up by dialog_lastaddress_getLocationFromAddress, which saves the address as type "4".
     */
    private void opensecond_addressdialog() {
        final Dialog dialog = new Dialog(BookingUpdateView.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.change_add_dialog);
        names = new ArrayList<>();
        d_firstaddET = dialog.findViewById(R.id.d_firstaddET);
        d_lastaddET = dialog.findViewById(R.id.d_lastaddET);
        TextView startlabellTV = dialog.findViewById(R.id.startlabellTV);
        startlabellTV.setText("End Location");
        d_firstaddET.setText(dropadd);

        // As in the start dialog, the meet field starts empty, so this comes down to showing
        // end_meet.
        if (d_lastaddET.getText().toString().equalsIgnoreCase(end_meet)) {
            d_lastaddET.setText("");
        } else {
            d_lastaddET.setText(end_meet);
        }

        d_okBT = dialog.findViewById(R.id.d_okBT);
        d_firstaddET.setThreshold(0);
        d_lastaddET.setThreshold(0);
        final ImageView crossIV = dialog.findViewById(R.id.crossIV);

        crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        d_okBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the start dialog: the meet point waits for the new GeoCodeEnd_id.
                new_end_meet = d_lastaddET.getText().toString();
                dialog_lastaddress_getLocationFromAddress(BookingUpdateView.this, d_firstaddET.getText().toString(), dialog);
                lastaddTV.setText(d_firstaddET.getText().toString());
            }
        });
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(BookingUpdateView.this);
        adapter.setGoogleSearch(true);
        d_firstaddET.setThreshold(0);
        d_firstaddET.setAdapter(adapter);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Writes the meet point text onto the geocode record with the given id. It is called only from
     * geocode_new_Api once a new start or end id exists. A non-200 reply shows the parsed error; a
     * successful one shows nothing.
     */
    private void update_GeocodeAddress(String geocode_id, String address) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<ResponseBody> call = service.geoCodeUpdateService("" + geocode_id, "" + address);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                pDialog.dismiss();

                Gson gson = new Gson();
                Log.d("GeoCode Update Respo:", "" + gson.toJson(response.body()));
                if (response.code() != 200) {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /**
     * Loads the retail orders of the booking and sets up the product and end-location rows from
     * how many there are.
     */
    private void retailorder_detail() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<RetailOrderModel>> call = service.retailOrderDetailService(booking_id);
        call.enqueue(new Callback<List<RetailOrderModel>>() {
            @Override
            public void onResponse(Call<List<RetailOrderModel>> call, retrofit2.Response<List<RetailOrderModel>> response) {
                pDialog.dismiss();

                if (response.code() == 200 && response.body() != null) {
                    Gson gson = new Gson();
                    Log.d("RetailOrder Detail:", gson.toJson(response.body()));

                    // No order: the product row is hidden and the end location row shown. Exactly
                    // one: the product row is shown, the end row hidden, and the order id, status
                    // id and notes are stored. Two or more leave the rows and fields as they are.
                    // booking_view also sets endlocationRL, so whichever reply comes last decides
                    // its visibility.
                    if (response.body().isEmpty()) {
                        viewproductRL.setVisibility(View.GONE);
                        endlocationRL.setVisibility(View.VISIBLE);
                    } else if (response.body().size() == 1) {
                        viewproductRL.setVisibility(View.VISIBLE);
                        endlocationRL.setVisibility(View.GONE);

                        retailorderstatus_Id = "" + response.body().get(0).getId();
                        retailorder_selected_Id = response.body().get(0).getRetailOrderStatusID();
                        OrderNotes = response.body().get(0).getOrderNotes();
                    } else {
                        response.body().size();
                    }
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<RetailOrderModel>> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /**
     * Fills statusSP with the order statuses for bta_id and selects the one whose id equals
     * retailorder_selected_Id, which retailorder_detail must already have stored for a match to be
     * found.
     */
    private void productOrder_status() {

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<ProductOrderStatusModel>> call = service.retailOrderStatusService(bta_id);
        call.enqueue(new Callback<List<ProductOrderStatusModel>>() {
            @Override
            public void onResponse(Call<List<ProductOrderStatusModel>> call, retrofit2.Response<List<ProductOrderStatusModel>> response) {
                pDialog.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    // Both lists are rebuilt on each reply in the same order, so spinner position
                    // i names the status in productStatusModels at i.
                    productStatusModels = new ArrayList<ProductStatusModel>();
                    productstatusname = new ArrayList<String>();

                    Log.d("Ret_OrderStatus_Respo:", response.toString());
                    for (ProductOrderStatusModel item : response.body()) {
                        String id = item.getId();
                        String status = item.getStatusName();
                        productStatusModels.add(new ProductStatusModel(id, status));
                        productstatusname.add(status);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(BookingUpdateView.this,
                            android.R.layout.simple_spinner_item, productstatusname);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    statusSP.setAdapter(adapter);

                    statusSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ProductStatusModel productStatusModel = productStatusModels.get(position);
                            productStatusModel.getId();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Each match calls setSelection, so if an id appears twice the later position
                    // wins.
                    for (int i = 0; i < productStatusModels.size(); i++) {
                        if (productStatusModels.get(i).getId().equals(retailorder_selected_Id)) {
                            statusSP.setSelection(i);
                        }
                    }
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ProductOrderStatusModel>> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /**
     * Requests the product details of the stored retail order; only a failed reply produces
     * visible output.
     */
    private void retailproduct_types_Api() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<RetailOrderProductDetailsModel>> call = service.retailOrderProductDetailsService(retailorderstatus_Id);
        call.enqueue(new Callback<List<RetailOrderProductDetailsModel>>() {
            @Override
            public void onResponse(Call<List<RetailOrderProductDetailsModel>> call, retrofit2.Response<List<RetailOrderProductDetailsModel>> response) {
                pDialog.dismiss();
                if (response.code() != 200 || response.body() == null) {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<RetailOrderProductDetailsModel>> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /**
     * Requests the retail product list filtered by product id for the stored retail order; as
     * above, only errors are shown.
     */
    private void filterretailproduct_Api(String product_id, int q) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<RetailProductListFilterModel>> call = service.retailProductListFilterService(retailorderstatus_Id, product_id);
        call.enqueue(new Callback<List<RetailProductListFilterModel>>() {
            @Override
            public void onResponse(Call<List<RetailProductListFilterModel>> call, retrofit2.Response<List<RetailProductListFilterModel>> response) {
                pDialog.dismiss();

                if (response.code() != 200 || response.body() == null) {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<RetailProductListFilterModel>> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });


    }

    /**
     * Loads the booking and fills the screen from the first entry of the reply, then starts one
     * geocode fetch for each point the booking has. Anything thrown inside is swallowed, so a
     * failure part-way leaves the later fields and fetches undone.
     */
    private void booking_view() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<BookingViewModel>> call = service.bookingViewService(booking_id);
        call.enqueue(new Callback<List<BookingViewModel>>() {
            @Override
            public void onResponse(Call<List<BookingViewModel>> call, retrofit2.Response<List<BookingViewModel>> response) {
                pDialog.dismiss();

                if (response.code() == 200 && response.body() != null && response.body().size() > 0) {

                    BookingViewModel item = response.body().get(0);

                    try {
                        dateTV.setText(item.getBkgTimeText());
                        BookingTypeAreaId = ""+item.getBookingTypeAreaId();
                        pickupadd = item.getPickupAddress();

                        if (TextUtils.isEmpty(pickupadd)) {
                            pickupadd = "";
                        }

                        // Drops only the first comma: "A, B, C" shows as "A B, C".
                        firstaddTV.setText(pickupadd.replaceFirst(",", ""));
                        To_AmendedAddress = firstaddTV.getText().toString();

                        dropadd = item.getDropOffAddress();

                        if (TextUtils.isEmpty(dropadd)) {
                            dropadd = "";
                        }
                        lastaddTV.setText(dropadd.replaceFirst(",", ""));

                        // When start and end read the same, ignoring case, the end location row is
                        // hidden.
                        boolean isSame = firstaddTV.getText().toString().equalsIgnoreCase(lastaddTV.getText().toString());
                        endlocationRL.setVisibility(isSame ? View.GONE : View.VISIBLE);
                        Last_AmendedAddress = lastaddTV.getText().toString();

                        String promotion_code = item.getPromoCode();
                        promotioncode_ET.setText(promotion_code);
                        total_dist = "" + item.getDistance();

                        String carnm_plate_clr = item.getCarDetails();
                        String pay_details = item.getPayDetails();

                        // A vehicle matches when make, plate and colour form the booking's car
                        // text, e.g. make "M", plate "P1", colour "Red" give "M-P1 (Red)". The
                        // card loop sits inside the vehicle loop, so it runs once per vehicle and
                        // not at all when no vehicles have arrived; a card matches "type x
                        // number", such as "T x 1234".
                        for (int i = 0; i < vehicleListModels.size(); i++) {
                            if (carnm_plate_clr.equals(vehicleListModels.get(i).getMake() + "-" +
                                    vehicleListModels.get(i).getVehiclePlateNo() + " (" + vehicleListModels.get(i).getVehicleColor() + ")")) {
                                vehicleSP.setSelection(i);
                            }
                            for (int j = 0; j < cardListModels.size(); j++) {
                                if (pay_details.equalsIgnoreCase(cardListModels.get(j).getCardType() +
                                        " x " + cardListModels.get(j).getCardNumber())) {
                                    cardSP.setSelection(j);
                                }
                            }
                        }

                        servicetypeTV.setText(item.getServiceName());

                        // "" + null gives "null", so a missing id becomes the very string the
                        // checks below test for.
                        GeoCodeStart_id = "" + item.getGeoCodeStart();

                        GeoCodeEnd_id = "" + item.getGeoCodeEnd();

                        GeoCodeVia1_id = "" + item.getGeoCodeVia1();

                        GeoCodeVia2_id = "" + item.getGeoCodeVia2();
                        GeoCodeCarLocation_id = "" + item.getGeoCodeCarLocation();

                        // The number passed on is the marker tag: 1 start, 2 first via, 3
                        // second via, 4 end, 0 car.
                        if (!GeoCodeStart_id.equals("null")) {
                            // The fetches run in parallel and their replies come back in any
                            // order; each reply draws its own marker and whichever legs its
                            // neighbours allow.
                            geocodedetail_Api(GeoCodeStart_id, 1);
                        } else {
                            GeoCodeStart_id = "null";
                        }
                        if (!GeoCodeVia1_id.equals("null")) {
                            geocodedetail_Api(GeoCodeVia1_id, 2);
                        } else {
                            GeoCodeVia1_id = "null";
                        }
                        if (!GeoCodeVia2_id.equals("null")) {
                            geocodedetail_Api(GeoCodeVia2_id, 3);
                        } else {
                            GeoCodeVia2_id = "null";
                        }
                        if (!GeoCodeEnd_id.equals("null")) {
                            geocodedetail_Api(GeoCodeEnd_id, 4);
                        } else {
                            GeoCodeEnd_id = "null";
                        }
                        if (!GeoCodeCarLocation_id.equals("null")) {
                            geocodedetail_Api(GeoCodeCarLocation_id, 0);
                        } else {
                            GeoCodeCarLocation_id = "null";
                        }
                    } catch (Exception e) {

                    }
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<BookingViewModel>> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }


    /**
     * Requests the user's vehicles into vehicleListModels; a failure is ignored silently.
     */
    public void vehiclelist_api() {

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<VehicleListModel>> call = service.vehicleListService(MyPref.getInstance().getPrefModel().getUserId());
        call.enqueue(new Callback<List<VehicleListModel>>() {
            @Override
            public void onResponse(Call<List<VehicleListModel>> call, retrofit2.Response<List<VehicleListModel>> response) {
                pDialog.dismiss();
                if (response.code() != 200 || response.body() == null) {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                } else {
                    // Stores a copy of the reply; nothing is selected here, because booking_view
                    // does the matching against this list.
                    vehicleListModels = new ArrayList<>(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Loads the customer's cards. Any reply, success or not, starts booking_view, so the booking
     * loads only after this call has answered and never after a network failure.
     */
    public void cardList_Api() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<CardListModel>> call = service.customerCardListService("" + MyPref.getInstance().getPrefModel().getUserId(), "driver");
        call.enqueue(new Callback<List<CardListModel>>() {
            @Override
            public void onResponse(Call<List<CardListModel>> call, retrofit2.Response<List<CardListModel>> response) {
                pDialog.dismiss();
                booking_view();
                if (response.code() == 200 && response.body() != null) {
                    updateCardList(response.body());
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CardListModel>> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /**
     * An empty or null list leaves the previous list and spinner as they were, which keeps
     * cardListModels empty and makes the update button show status 259. Otherwise the list is
     * replaced and the spinner rebound; because a spinner reports its initial position, the first
     * card's id lands in selectedcardid without a tap.
     */
    private void updateCardList(List<CardListModel> listModels) {
        if (listModels != null && listModels.size() > 0) {
            cardListModels = new ArrayList<>();
            cardListModels.addAll(listModels);

            final CardSpinnerAdapter adapter = new CardSpinnerAdapter(this,
                    android.R.layout.simple_spinner_item, cardListModels);
            cardSP.setAdapter(adapter);
            cardSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    CardListModel item = adapter.getItem(position);
                    selectedcardid = "" + item.getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }


    }

    /**
     * Fills promotion code, notes and telephone from the confirm details. booking_view also writes
     * the promotion code, so the reply that arrives last decides what is shown.
     */
    private void booking_update_confirm_Api() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<BookingUpdateConfirmDetalisModel> call = service.bookingUpdateConfirmDetailsService(booking_id);
        call.enqueue(new Callback<BookingUpdateConfirmDetalisModel>() {
            @Override
            public void onResponse(Call<BookingUpdateConfirmDetalisModel> call, retrofit2.Response<BookingUpdateConfirmDetalisModel> response) {
                pDialog.dismiss();

                if (response.code() == 200 && response.body() != null) {
                    String promotion_code = response.body().getPromotionCode();

                    promotioncode_ET.setText(promotion_code);
                    notesET.setText(response.body().getNotes());
                    mobile_ET.setText(response.body().getTelephone());
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BookingUpdateConfirmDetalisModel> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /*Update booking_update api*/
    private void updatebooking_Api() {

        // For every booking type except "13", the distance is recomputed as a straight line from
        // start to end once both are loaded. Otherwise total_dist keeps the value read in
        // booking_view and total_time keeps its last value.
        if (!bta_id.equals("13") && start_latlng != null && end_latlng != null) {
            Location from = new Location("");
            from.setLatitude(start_latlng.latitude);
            from.setLongitude(start_latlng.longitude);

            Location dest = new Location("");
            dest.setLatitude(end_latlng.latitude);
            dest.setLongitude(end_latlng.longitude);
            // distanceTo gives the straight-line distance in metres. For 2500 m, total_dist
            // becomes "2.5" and total_time "250.0", one tenth of the metre count.
            float meterdistance = from.distanceTo(dest);
            total_dist = String.valueOf(meterdistance / 1000);// in Km
            total_time = String.valueOf(meterdistance / 10);
        }

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        String customer_id = MyPref.getInstance().getPrefModel().getUserId();
        // Arguments are sent in the service's order, with the current label texts, ids and
        // distance. A via address that never arrived is null and goes out as "null". Ids that
        // geocode_new_Api has not yet replaced are still the old ones. A 200 reply leads straight
        // to booking_confirm_Api.
        Call<ResponseBody> call = service.bookingUpdateService("" + booking_id, "" + customer_id, "" + BookingTypeAreaId, "" + dateTV.getText().toString(),
                "" + GeoCodeStart_id,
                "" + GeoCodeEnd_id,
                "" + GeoCodeVia1_id,
                "" + GeoCodeVia2_id,
                "", "",
                "" + lastaddTV.getText().toString(),
                "" + firstaddTV.getText().toString(),
                "" + via1Address,
                "" + via2Address,
                "" + GeoCodeCarLocation_id,
                "" + To_AmendedAddress,
                "" + total_dist,
                "" + total_time,
                "" + mobile_ET.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                pDialog.dismiss();
                if (response.code() == 200) {
                    booking_confirm_Api();
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /**
     * Returns 0.0 for anything Double.parseDouble rejects, including null: "51.5" gives 51.5, ""
     * gives 0.0.
     */
    private double parseDouble(String value) {
        double number = 0.0;
        try {
            number = Double.parseDouble(value);
        } catch (Exception xAll) {
        }
        return number;
    }

    /**
     * Fetches one stored geocode by id and draws its marker with the given marker tag. An empty
     * or failed reply draws nothing. The camera refits after every reply.
     */
    private void geocodedetail_Api(String geocodeid, int markerTag) {
        // Sent without a progress dialog, and a failure is ignored, so a point whose fetch fails
        // is simply not drawn.
        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<GeoCodeIdModel>> call = service.geoCodeIdDetailService(geocodeid);
        call.enqueue(new Callback<List<GeoCodeIdModel>>() {
            @Override
            public void onResponse(Call<List<GeoCodeIdModel>> call, retrofit2.Response<List<GeoCodeIdModel>> response) {
                if (response.code() == 200 && response.body() != null && response.body().size() > 0) {

                    GeoCodeIdModel item = response.body().get(0);
                    // For booking type "13", every reply, whatever its tag, is drawn as the
                    // draggable first-address marker and overwrites start_latlng.
                    if (bta_id.equals("13")) {
                        start_lat = parseDouble(item.getLatitude());
                        start_long = parseDouble(item.getLongitude());
                        start_latlng = new LatLng(start_lat, start_long);

                        Marker mMarker = mMap.addMarker(new MarkerOptions()
                                .position(new LatLng(start_lat, start_long))
                                .title("First Address")
                                .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                                .draggable(true));
                        // The tag lets the drag listener tell this marker is the start.
                        mMarker.setTag(1);


                        MarkerOptions mMarkerOptions = new MarkerOptions();
                        mMarkerOptions.position(start_latlng);
                        markersList.add(mMarkerOptions);
                    } else {
                        if (markerTag == 1) {
                            // The place id is kept so that a later drag of this marker saves the
                            // new record with it.
                            first_place_id = item.getPlaceId();
                            start_lat = parseDouble(item.getLatitude());
                            start_long = parseDouble(item.getLongitude());
                            start_meet = item.getStreetName();
                            start_latlng = new LatLng(start_lat, start_long);

                            Marker mMarker = mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(start_lat, start_long))
                                    .title("First Address")
                                    .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                                    .draggable(true));
                            mMarker.setTag(1);


                            // Only positions are needed in markersList, because it is used only to
                            // fit the camera.
                            MarkerOptions mMarkerOptions = new MarkerOptions();
                            mMarkerOptions.position(start_latlng);
                            markersList.add(mMarkerOptions);
                            String addrss = firstaddTV.getText().toString();


                            // The street name is put before the address text unless it is the
                            // literal "null". Each reply for tag 1 prefixes it again.
                            if (!start_meet.equals("null")) {
                                firstaddTV.setText(start_meet + " " + addrss);
                            }

                        } else if (markerTag == 2) {
                            via1_place_id = item.getPlaceId();

                            double via1_lat = parseDouble(item.getLatitude());
                            double via1_log = parseDouble(item.getLongitude());

                            // The via's amended address is what updatebooking_Api sends as the via
                            // text.
                            via1Address = (item.getAmendedAddress());

                            via1_latlng = new LatLng(via1_lat, via1_log);

                            Marker mMarker = mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(via1_lat, via1_log))
                                    .title("First Via Address")
                                    .icon(BitmapDescriptorFactory.fromBitmap(via_marker))
                                    .draggable(false));
                            mMarker.setTag(2);


                            MarkerOptions mMarkerOptions = new MarkerOptions();
                            mMarkerOptions.position(via1_latlng);
                            markersList.add(mMarkerOptions);

                            // getRoutes skips a leg with a null end, so this leg appears only if
                            // the start reply came first; otherwise the end reply draws it later.
                            getRoutes(start_latlng, via1_latlng);

                        } else if (markerTag == 3) {
                            via2_place_id = item.getPlaceId();

                            double via2_lat;
                            double via2_log;
                            via2_lat = parseDouble(item.getLatitude());
                            via2_log = parseDouble(item.getLongitude());

                            via2Address = (item.getAmendedAddress());

                            via2_latlng = new LatLng(via2_lat, via2_log);

                            Marker mMarker = mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(via2_lat, via2_log))
                                    .title("Second Via Address")
                                    .icon(BitmapDescriptorFactory.fromBitmap(via_marker))
                                    .draggable(false));
                            mMarker.setTag(3);

                            MarkerOptions mMarkerOptions = new MarkerOptions();
                            mMarkerOptions.position(via2_latlng);
                            markersList.add(mMarkerOptions);

                            // Drawn only when the first via's reply has already arrived; otherwise
                            // the checks in the end reply cover this leg.
                            getRoutes(via1_latlng, via2_latlng);

                        } else if (markerTag == 4) {

                            last_place_id = item.getPlaceId();

                            end_lat = parseDouble(item.getLatitude());
                            end_long = parseDouble(item.getLongitude());

                            // The end's street name, used as the end dialog's meet point and as
                            // the end label prefix just below.
                            end_meet = item.getStreetName();
                            end_latlng = new LatLng(end_lat, end_long);

                            Marker mMarker = mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(end_lat, end_long))
                                    .title("Last Address")
                                    .icon(BitmapDescriptorFactory.fromBitmap(home_marker))
                                    .draggable(true));
                            mMarker.setTag(4);


                            MarkerOptions mMarkerOptions = new MarkerOptions();
                            mMarkerOptions.position(end_latlng);
                            markersList.add(mMarkerOptions);


                            String addrss = lastaddTV.getText().toString();

                            if(!end_meet.equals("null")) {
                                lastaddTV.setText(end_meet + " " + addrss);
                            }

                            // Drawing from the end reply with whatever positions have arrived: no
                            // vias gives start to end; only the first via gives start to via1 and
                            // via1 to end; only the second gives start to via2 and via2 to end;
                            // both give start to via1, via1 to via2 and via2 to end.
                            if (GeoCodeVia1_id.equalsIgnoreCase("null") && GeoCodeVia2_id.equalsIgnoreCase("null")
                                    && !GeoCodeStart_id.equalsIgnoreCase("null") && !GeoCodeEnd_id.equalsIgnoreCase("null")) {
                                getRoutes(start_latlng, end_latlng);

                            }
                            if (!GeoCodeVia1_id.equalsIgnoreCase("null") && !GeoCodeVia2_id.equalsIgnoreCase("null")) {
                                getRoutes(via1_latlng, via2_latlng);
                            }

                            if (!GeoCodeVia1_id.equalsIgnoreCase("null") && !GeoCodeStart_id.equalsIgnoreCase("null")) {
                                getRoutes(start_latlng, via1_latlng);
                            }
                            if (GeoCodeVia1_id.equalsIgnoreCase("null") && !GeoCodeVia2_id.equalsIgnoreCase("null")) {
                                getRoutes(start_latlng, via2_latlng);
                            }

                            if (!GeoCodeVia2_id.equalsIgnoreCase("null") && !GeoCodeEnd_id.equalsIgnoreCase("null")) {
                                getRoutes(via2_latlng, end_latlng);
                            } else if (!GeoCodeVia1_id.equalsIgnoreCase("null") && !GeoCodeEnd_id.equalsIgnoreCase("null")) {
                                getRoutes(via1_latlng, end_latlng);
                            }

                        } else if (markerTag == 0) {
                            // The car marker is draggable with tag 0, but its position is not put
                            // into markersList, so the camera fit leaves it out.
                            car_place_id = item.getPlaceId();

                            car_lat = parseDouble(item.getLatitude());
                            car_long = parseDouble(item.getLongitude());

                            caradd_ltlng = new LatLng(car_lat, car_long);

                            ((BitmapDrawable) getResources().getDrawable(R.drawable.greenscooter)).getBitmap();
                            Marker mMarker = mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(car_lat, car_long))
                                    .title("Car Address")
                                    .icon(BitmapDescriptorFactory.fromBitmap(car_marker))
                                    .draggable(true));
                            mMarker.setTag(0);


                        }
                    }
                    // Runs after every non-empty reply, so the camera refits each time a point
                    // arrives.
                    zoom_maplocation();
                }
            }

            @Override
            public void onFailure(Call<List<GeoCodeIdModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Asks the directions service for a driving route between two points given as "lat,lng" text,
     * such as "51.5,-0.12", and draws each returned route as a blue polyline 10 pixels wide.
     * Nothing is requested when either point is null, and failures are only logged.
     */
    private void getRoutes(LatLng startLatLng, LatLng endLatLng) {
        if (startLatLng != null && endLatLng != null) {
            String origin = startLatLng.latitude + "," + startLatLng.longitude;
            String destination = endLatLng.latitude + "," + endLatLng.longitude;

            RetroClient.getGoogleRetroClient()
                    .create(ApiService.class)
                    .getDirections(origin, destination, false, "driving", "YOUR_GOOGLE_MAPS_API_KEY")
                    .enqueue(new retrofit2.Callback<RoutesDetail>() {
                        @Override
                        public void onResponse(Call<RoutesDetail> call, Response<RoutesDetail> response) {
                            if (response.body() != null && response.body().getRoutes() != null && response.body().getRoutes().size() > 0) {
                                Log.e("getRoute:", new Gson().toJson(response.body().getRoutes()));
                                // host and path only, the query carries the API key
                                Log.e("URL:", response.raw().request().url().host() + response.raw().request().url().encodedPath());

                                for (RoutesDetail.Route route : response.body().getRoutes()) {
                                    // PolyUtil.decode turns the encoded overview polyline into the
                                    // list of LatLng points the polyline draws.
                                    List<LatLng> decodePath = PolyUtil.decode(route.getOverviewPolyLine().getPoints());
                                    PolylineOptions lineOptions = new PolylineOptions();
                                    lineOptions.color(Color.BLUE);
                                    lineOptions.width(10);
                                    lineOptions.addAll(decodePath);
                                    mMap.addPolyline(lineOptions);
                                }
                            } else {
                                Log.e("getRoute:", "No route found");
                            }
                        }

                        @Override
                        public void onFailure(Call<RoutesDetail> call, Throwable t) {
                            Log.e("getRoute:", t.getMessage());
                        }
                    });
        }
    }

    /**
     * Fits the camera to every position in markersList with 80 pixels of padding. Building bounds
     * with no positions throws, and the catch leaves the camera where it is. The camera moves in
     * the map-loaded callback, which is replaced on each call, so it uses the latest cu.
     */
    private void zoom_maplocation() {
        /*zoom out map location*/
        builder = new LatLngBounds.Builder();
        for (MarkerOptions m : markersList) {
            builder.include(m.getPosition());
        }

        try {
            cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 80);
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMap.animateCamera(cu);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes one result synchronously on the calling thread and builds "address line,
     * locality, admin area" joined by spaces. Tag 0 stores the text in chng_car_location, tag 1
     * writes firstaddTV, tag 4 writes lastaddTV, and any other tag only returns it.
     */
    public String getLocationAddress(double latitude, double longitude, int markerTag) {

        Geocoder geocoder = new Geocoder(this);
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Address obj = addresses.get(0);

            // A missing locality or admin area prints as "null". On IOException or when nothing is
            // found the fields stay as they were and the previous locationAddress is returned.
            String add = obj.getAddressLine(0) + " " + obj.getLocality() + " " + obj.getAdminArea();
            locationAddress = add;

            if (markerTag == 0) {
                chng_car_location = add;

            } else if (markerTag == 1) {
                firstaddTV.setText(add);
            } else if (markerTag == 4) {
                lastaddTV.setText(add);
            }

        } catch (IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return locationAddress;
    }

    /**
     * Forward-geocodes the text (up to five results, the first is used), makes it the end position
     * and redraws from a cleared map: markers tagged 0, 1 (when the start label has text) and 4,
     * plus a start-to-end route when both labels have text. Nothing is saved to the backend here.
     */
    public LatLng lastAdd_getLocationFromAddress(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            // A null list returns null with the map untouched; an empty list makes get(0) throw an
            // IndexOutOfBoundsException, which the IOException catch does not handle.
            if (address == null) {
                return null;
            }
            last_location = address.get(0);
            last_location.getLatitude();
            last_location.getLongitude();
            if (points != null) {
                mMap.clear();
                points.clear();
            }
            end_latlng = new LatLng(last_location.getLatitude(), last_location.getLongitude());

            mMap.addMarker(new MarkerOptions().position(new LatLng(start_lat, start_long)).title("Car Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(car_marker)).draggable(true))
                    .setTag(0);

            if (!firstaddTV.getText().toString().equals("")) {

                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(start_lat, start_long))
                        .title("First Address ")
                        .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                        .draggable(true))
                        .setTag(1);


            }

            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(last_location.getLatitude(), last_location.getLongitude()))
                    .title("Last Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(home_marker))
                    .draggable(true)).setTag(4);

            if (!firstaddTV.getText().toString().equals("") && !lastaddTV.getText().toString().equals("")) {
                getRoutes(start_latlng, end_latlng);
            }
            // Each position call replaces the previous one, so the single entry added holds the
            // last non-null point in the order start, via1, via2, end; with an end set it is
            // always the end.
            MarkerOptions mMarkerOptions = new MarkerOptions();
            if (start_latlng != null) {
                mMarkerOptions.position(start_latlng);
            }
            if (via1_latlng != null) {
                mMarkerOptions.position(via1_latlng);
            }
            if (via2_latlng != null) {
                mMarkerOptions.position(via2_latlng);
            }
            if (end_latlng != null) {
                mMarkerOptions.position(end_latlng);
            }
            markersList.add(mMarkerOptions);
            zoom_maplocation();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return end_latlng;
    }



    /**
     * Forward-geocodes the car address text, moves caradd_ltlng there and saves it as a new
     * geocode; type "0" matches none of the named types in geocode_new_Api, so the reply's id
     * lands in GeoCodeCarLocation_id. Returns the previous caradd_ltlng when the lookup fails.
     */
    public LatLng car_getLocationFromAddress(Context context, String strAddress, String address_type, String place_id) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            try {
                car_location = address.get(0);

                caradd_ltlng = new LatLng(car_location.getLatitude(), car_location.getLongitude());
                geocode_new_Api(chng_car_location, car_location.getLatitude(), car_location.getLongitude(), car_location.getCountryName(), address_type, place_id);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        return caradd_ltlng;
    }


    /**
     * Saves the start after a drag and redraws the map around the dropped latLng. The saved record
     * takes its coordinates and country from forward-geocoding the start label, while markers and
     * routes use latLng. The camera first centres on the point at zoom 7.
     */
    public LatLng changefirstroot_FromAddress(Context context, LatLng latLng, String address_type, String place_id) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            address = coder.getFromLocationName(firstaddTV.getText().toString(), 5);
            if (address == null) {
                return null;
            }
                first_location = address.get(0);
                first_location.getLatitude();
                first_location.getLongitude();
                geocode_new_Api(firstaddTV.getText().toString(), first_location.getLatitude(),
                        first_location.getLongitude(), first_location.getCountryName(), address_type, place_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (points != null) {
            mMap.clear();
            points.clear();
        }
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latLng.latitude, latLng.longitude))
                .zoom(7)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Booking type "13" draws only the start marker and zooms in to 10 on it; every other type
        // redraws all the points the booking has and their route legs.
        if (bta_id.equals("13")) {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latLng.latitude, latLng.longitude))
                    .title("First Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                    .draggable(true))
                    .setTag(1);
            CameraPosition cameraPosition1 = new CameraPosition.Builder()
                    .target(new LatLng(latLng.latitude, latLng.longitude))
                    .zoom(10)
                    .build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1));
        } else {

            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latLng.latitude, latLng.longitude))
                    .title("First Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                    .draggable(true))
                    .setTag(1);

            // caradd_ltlng, and the via and end positions below, must already be set from earlier
            // replies, because their coordinates are read directly.
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(caradd_ltlng.latitude, caradd_ltlng.longitude))
                    .title("Car Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(car_marker))
                    .draggable(true)).setTag(0);

            if (!GeoCodeVia1_id.equals("null")) {
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(via1_latlng.latitude, via1_latlng.longitude))
                        .title("First Via Address")
                        .icon(BitmapDescriptorFactory.fromBitmap(via_marker))
                        .draggable(false)).setTag(2);
            }
            if (!GeoCodeVia2_id.equals("null")) {
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(via2_latlng.latitude, via2_latlng.longitude))
                        .title("Second Via Address")
                        .icon(BitmapDescriptorFactory.fromBitmap(via_marker))
                        .draggable(false)).setTag(3);

            }
            if (!lastaddTV.getText().toString().equals("")) {

                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(end_latlng.latitude, end_latlng.longitude))
                        .title("Last  Address")
                        .icon(BitmapDescriptorFactory.fromBitmap(home_marker))
                        .draggable(true)).setTag(4);
            }

            // The leg leaving the new start goes to via1 when it exists, to the end when there are
            // no vias, and to via2 when only via2 exists. The via1-to-via2 leg and the leg into
            // the end are drawn below.
            if (!GeoCodeStart_id.equals("null") && !GeoCodeVia1_id.equals("null")) {
                getRoutes(latLng, via1_latlng);
            } else if (GeoCodeVia1_id.equals("null") && GeoCodeVia2_id.equals("null")) {
                getRoutes(latLng, end_latlng);
            } else if (!GeoCodeVia1_id.equals("null") && GeoCodeVia2_id.equals("null")) {
                getRoutes(latLng, via1_latlng);
            } else if (GeoCodeVia1_id.equals("null") && !GeoCodeVia2_id.equals("null")) {
                getRoutes(latLng, via2_latlng);
            }

            if (!GeoCodeVia1_id.equals("null") && !GeoCodeVia2_id.equals("null")) {
                getRoutes(via1_latlng, via2_latlng);
            }

            if (!GeoCodeVia2_id.equals("null") && !GeoCodeEnd_id.equals("null")) {
                getRoutes(via2_latlng, end_latlng);
            } else if (!GeoCodeVia1_id.equals("null") && !GeoCodeEnd_id.equals("null")) {
                getRoutes(via1_latlng, end_latlng);
            } else if (!GeoCodeEnd_id.equals("null") && !GeoCodeVia1_id.equals("null")) {
                getRoutes(via1_latlng, end_latlng);
            } else if (!GeoCodeVia1_id.equals("null") && !GeoCodeEnd_id.equals("null")) {
                getRoutes(via1_latlng, end_latlng);
            }

            // As elsewhere, one entry holding the last non-null of start, via1, via2 and end is
            // added before the camera is refitted.
            MarkerOptions mMarkerOptions = new MarkerOptions();
            if (latLng != null) {
                mMarkerOptions.position(latLng);
            }
            if (via1_latlng != null) {
                mMarkerOptions.position(via1_latlng);
            }
            if (via2_latlng != null) {
                mMarkerOptions.position(via2_latlng);
            }
            if (end_latlng != null) {
                mMarkerOptions.position(end_latlng);
            }
            markersList.add(mMarkerOptions);
            zoom_maplocation();
        }
        return latLng;
    }


    /**
     * Saves the end after a drag and redraws everything around the dropped latLng. The map is
     * cleared first. The record stores the comma-joined text from the drag with the coordinates
     * and country of the forward-geocoded end label.
     */
    public LatLng changelastroot_FromAddress(Context context, LatLng latLng, String address, String address_type, String place_id) {

        if (points != null) {
            mMap.clear();
            points.clear();
        }

        Geocoder coder = new Geocoder(context);
        List<Address> address1;
        try {
            address1 = coder.getFromLocationName(lastaddTV.getText().toString(), 5);
            if (address1 == null) {
                return null;
            }
            last_location = address1.get(0);
            last_location.getLatitude();
            last_location.getLongitude();

            geocode_new_Api(address, last_location.getLatitude(), last_location.getLongitude(), last_location.getCountryName(), address_type, place_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The end marker is placed at the dropped position; car, start and via markers are redrawn
        // from the positions already held.
        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .title("Last Address")
                .icon(BitmapDescriptorFactory.fromBitmap(home_marker))
                .draggable(true)).setTag(4);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(caradd_ltlng.latitude, caradd_ltlng.longitude))
                .title("Car Address")
                .icon(BitmapDescriptorFactory.fromBitmap(car_marker))
                .draggable(true)).setTag(0);

        if (!firstaddTV.getText().toString().equals("")) {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(start_latlng.latitude, start_latlng.longitude))
                    .title("First Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                    .draggable(true))
                    .setTag(1);
        }
        if (!GeoCodeVia1_id.equals("null")) {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(via1_latlng.latitude, via1_latlng.longitude))
                    .title("First Via Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(via_marker))
                    .draggable(false)).setTag(2);
        }
        if (!GeoCodeVia2_id.equals("null")) {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(via2_latlng.latitude, via2_latlng.longitude))
                    .title("Second Via Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(via_marker))
                    .draggable(false)).setTag(3);
        }
        // Same leg pattern as the start case, with latLng as the end: start to via1 or to via2 or
        // straight to the end, then via1 to via2, then the last via to the end.
        if (!GeoCodeStart_id.equals("null") && !GeoCodeVia1_id.equals("null")) {
            getRoutes(start_latlng, via1_latlng);
        } else if (GeoCodeVia1_id.equals("null") && GeoCodeVia2_id.equals("null")) {
            getRoutes(start_latlng, latLng);
        } else if (!GeoCodeVia1_id.equals("null") && GeoCodeVia2_id.equals("null")) {
            getRoutes(start_latlng, via1_latlng);
        } else if (GeoCodeVia1_id.equals("null") && !GeoCodeVia2_id.equals("null")) {
            getRoutes(start_latlng, via2_latlng);
        }

        if (!GeoCodeVia1_id.equals("null") && !GeoCodeVia2_id.equals("null")) {
            getRoutes(via1_latlng, via2_latlng);
        }
        if (!GeoCodeVia2_id.equals("null") && !GeoCodeEnd_id.equals("null")) {
            getRoutes(via2_latlng, latLng);
        } else if (!GeoCodeVia1_id.equals("null") && !GeoCodeEnd_id.equals("null")) {
            getRoutes(via1_latlng, latLng);
        } else if (!GeoCodeEnd_id.equals("null") && !GeoCodeVia1_id.equals("null")) {
            getRoutes(via1_latlng, latLng);
        } else if (!GeoCodeVia1_id.equals("null") && !GeoCodeEnd_id.equals("null")) {
            getRoutes(via1_latlng, latLng);
        }

        MarkerOptions mMarkerOptions = new MarkerOptions();
        if (start_latlng != null) {
            mMarkerOptions.position(start_latlng);
        }
        if (via1_latlng != null) {
            mMarkerOptions.position(via1_latlng);
        }
        if (via2_latlng != null) {
            mMarkerOptions.position(via2_latlng);
        }
        if (latLng != null) {
            mMarkerOptions.position(latLng);
        }
        markersList.add(mMarkerOptions);
        zoom_maplocation();

        return latLng;
    }

    /**
     * Forward-geocodes the text, saves it as a new start record with place id "1", then redraws
     * only start and end markers on a cleared map with a start-to-end route when both labels have
     * text. It is used after a failed end drag.
     */
    public LatLng firstaddress_getLocationFromAddress(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            try {
                first_location = address.get(0);
                first_location.getLatitude();
                first_location.getLongitude();

                geocode_new_Api(firstaddTV.getText().toString(), first_location.getLatitude(), first_location.getLongitude(),
                        first_location.getCountryName(), "1", place_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (points != null) {
                mMap.clear();
                points.clear();
            }

            // first_location is read here outside the inner try, so a lookup that failed there
            // throws again and ends the method through the outer handler only for IOException.
            start_latlng = new LatLng(first_location.getLatitude(), first_location.getLongitude());

            ((BitmapDrawable) getResources().getDrawable(R.drawable.mapmarker)).getBitmap();

            mMap.addMarker(new MarkerOptions().
                    position(new LatLng(first_location.getLatitude(), first_location.getLongitude()))
                    .title("First Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                    .draggable(true)).setTag(1);

            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(end_latlng.latitude, end_latlng.longitude))
                    .title("Last Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(home_marker))
                    .draggable(true)).setTag(4);


            if (!firstaddTV.getText().toString().equals("") && !lastaddTV.getText().toString().equals("")) {
                getRoutes(start_latlng, end_latlng);
            }
            MarkerOptions mMarkerOptions = new MarkerOptions();
            if (start_latlng != null) {
                mMarkerOptions.position(start_latlng);
            }
            if (via1_latlng != null) {
                mMarkerOptions.position(via1_latlng);
            }
            if (via2_latlng != null) {
                mMarkerOptions.position(via2_latlng);
            }
            if (end_latlng != null) {
                mMarkerOptions.position(end_latlng);
            }
            markersList.add(mMarkerOptions);
            zoom_maplocation();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return start_latlng;
    }

    /**
     * Looks up the typed start address; once the geocoder returns a list the dialog closes, the
     * address is saved as type "1", and the start moves there. geocode_new_Api's reply then stores
     * new_start_meet on the new record. Only start and end markers are redrawn, on a cleared map,
     * so via and car markers are not shown until another redraw.
     */
    public LatLng dialog_firstaddress_getLocationFromAddress(Context context, String strAddress,Dialog dialog) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            // When the geocoder returns null the dialog stays open and nothing is saved.
            dialog.dismiss();
            try {
                first_location = address.get(0);
                first_location.getLatitude();
                first_location.getLongitude();

                geocode_new_Api(strAddress, first_location.getLatitude(), first_location.getLongitude(), first_location.getCountryName(), "1", place_id);
                if (points != null) {
                    mMap.clear();
                    points.clear();
                }
                start_latlng = new LatLng(first_location.getLatitude(), first_location.getLongitude());

                mMap.addMarker(new MarkerOptions().
                        position(new LatLng(first_location.getLatitude(), first_location.getLongitude()))
                        .title("First Address")
                        .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                        .draggable(true)).setTag(1);

                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(end_latlng.latitude, end_latlng.longitude))
                        .title("Last Address")
                        .icon(BitmapDescriptorFactory.fromBitmap(home_marker))
                        .draggable(true)).setTag(4);


                if (!firstaddTV.getText().toString().equals("") && !lastaddTV.getText().toString().equals("")) {
                    getRoutes(start_latlng, end_latlng);
                }
                MarkerOptions mMarkerOptions = new MarkerOptions();
                if (start_latlng != null) {
                    mMarkerOptions.position(start_latlng);
                }
                if (via1_latlng != null) {
                    mMarkerOptions.position(via1_latlng);
                }
                if (via2_latlng != null) {
                    mMarkerOptions.position(via2_latlng);
                }
                if (end_latlng != null) {
                    mMarkerOptions.position(end_latlng);
                }
                markersList.add(mMarkerOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
            zoom_maplocation();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return start_latlng;
    }

    /**
     * End counterpart of the start dialog lookup: closes the dialog, saves the typed address as
     * type "4", moves end_latlng and redraws only start and end markers with their route; the
     * reply stores new_end_meet on the new record.
     */
    public LatLng dialog_lastaddress_getLocationFromAddress(Context context, String strAddress,Dialog dialog) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            dialog.dismiss();
            try {
                last_location = address.get(0);
                last_location.getLatitude();
                last_location.getLongitude();

                geocode_new_Api(strAddress, last_location.getLatitude(), last_location.getLongitude(), last_location.getCountryName(), "4", place_id);
                if (points != null) {
                    mMap.clear();
                    points.clear();
                }
                end_latlng = new LatLng(last_location.getLatitude(), last_location.getLongitude());

                ((BitmapDrawable) getResources().getDrawable(R.drawable.mapmarker)).getBitmap();

                // start_latlng must already be set, either from the stored start geocode or a
                // previous change, since its coordinates are read directly.
                mMap.addMarker(new MarkerOptions().
                        position(new LatLng(start_latlng.latitude, start_latlng.longitude))
                        .title("First Address")
                        .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                        .draggable(true)).setTag(1);

                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(end_latlng.latitude, end_latlng.longitude))
                        .title("Last Address")
                        .icon(BitmapDescriptorFactory.fromBitmap(home_marker))
                        .draggable(true)).setTag(4);


                if (!firstaddTV.getText().toString().equals("") && !lastaddTV.getText().toString().equals("")) {
                    getRoutes(start_latlng, end_latlng);
                }
                MarkerOptions mMarkerOptions = new MarkerOptions();
                if (start_latlng != null) {
                    mMarkerOptions.position(start_latlng);
                }
                if (via1_latlng != null) {
                    mMarkerOptions.position(via1_latlng);
                }
                if (via2_latlng != null) {
                    mMarkerOptions.position(via2_latlng);
                }
                if (end_latlng != null) {
                    mMarkerOptions.position(end_latlng);
                }
                markersList.add(mMarkerOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
            zoom_maplocation();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return end_latlng;
    }



    /*Geocode new booking API*/
    private void geocode_new_Api(String strAddress, double latitude, double longitde,
                                 String countryName, String address_type, String place_id) {

        String customer_id = MyPref.getInstance().getPrefModel().getUserId();
        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        // The address text fills three text fields of the new record; two fields go out empty.
        Call<GeoCodeNewModel> call = service.geoCodeNewService("" + customer_id, "" + strAddress, "" + strAddress,
                "" + strAddress, "", "" + countryName, "", "" + latitude, "" + longitde, "" + place_id);

        call.enqueue(new Callback<GeoCodeNewModel>() {
            @Override
            public void onResponse(Call<GeoCodeNewModel> call, retrofit2.Response<GeoCodeNewModel> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        GeoCodeNewModel item = response.body();
                        if (address_type.equals("1")) {
                            GeoCodeStart_id = "" + item.getId();
                            To_AmendedAddress = item.getAmendedAddress();
                            // The pending meet point is sent once and then cleared, so a later
                            // start save without the dialog does not send it again.
                            if (new_start_meet != null) update_GeocodeAddress(GeoCodeStart_id, new_start_meet);
                            new_start_meet = null;

                        } else if (address_type.equals("2")) {
                            GeoCodeVia1_id = "" + item.getId();
                            firstvia_AmendedAddress = item.getAmendedAddress();
                        } else if (address_type.equals("3")) {
                            GeoCodeVia2_id = "" + item.getId();
                            secondvia_AmendedAddress = item.getAmendedAddress();
                        } else if (address_type.equals("4")) {
                            GeoCodeEnd_id = "" + item.getId();
                            Last_AmendedAddress = item.getAmendedAddress();
                            if (new_end_meet != null) update_GeocodeAddress(GeoCodeEnd_id, new_end_meet);
                            new_end_meet = null;
                        } else {

                            GeoCodeCarLocation_id = "" + item.getId();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GeoCodeNewModel> call, Throwable t) {
            }
        });
    }


    /**
     * Shows the add-vehicle dialog. Search needs a plate, with status 401 when it is empty, and
     * fills the fields from the lookup; add sends the fields as typed.
     */
    private void addvehicle_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_vehicle_dialog);

        final ImageView crossIV = dialog.findViewById(R.id.crossIV);
        veh_errorTV = dialog.findViewById(R.id.veh_errorTV);
        veh_searchBT = dialog.findViewById(R.id.veh_searchBT);
        veh_addBT = dialog.findViewById(R.id.veh_addBT);
        veh_noplateET = dialog.findViewById(R.id.veh_noplateET);
        veh_makeET = dialog.findViewById(R.id.veh_makeET);
        veh_modelET = dialog.findViewById(R.id.veh_modelET);
        veh_colorET = dialog.findViewById(R.id.veh_colorET);
        veh_noteET = dialog.findViewById(R.id.veh_noteET);

        crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        veh_searchBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (veh_noplateET.getText().toString().equals("")) {
                    AppConstant.passstatus_code(BookingUpdateView.this, 401);
                } else {
                    searchvehicle_api();
                }
            }
        });

        veh_addBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addvehicle_Api(dialog);
            }
        });


        dialog.show();
    }

    /**
     * Returns the trimmed text of an edit text.
     */
    private String getTxt(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Fills the dialog from a looked-up vehicle. The combined make-model text is split on "-":
     * "M-X" gives make "M" and model "X", and "A-B-C" gives "A" and "B". Text without a hyphen
     * leaves both fields unchanged.
     */
    private void renderText(SearchVehicleModel.Vehicle vehicle) {
        String s = vehicle.getPlateNo();
        veh_noplateET.setText(s);
        Log.e("plateNo", "" + s);
        veh_colorET.setText(vehicle.getColour());
        try {
            if (vehicle.getMakeModel() != null) {
                if (vehicle.getMakeModel().contains("-")) {
                    veh_makeET.setText(vehicle.getMakeModel().split("-")[0]);
                    veh_modelET.setText(vehicle.getMakeModel().split("-")[1]);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Looks up the typed plate. A found vehicle fills the dialog and hides the error text; no
     * vehicle or an error reply shows the reason in veh_errorTV inside the dialog.
     */
    private void searchvehicle_api() {

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<SearchVehicleModel> call = service.vehicleDviSearchService(veh_noplateET.getText().toString());
        call.enqueue(new Callback<SearchVehicleModel>() {
            @Override
            public void onResponse(Call<SearchVehicleModel> call, retrofit2.Response<SearchVehicleModel> response) {
                pDialog.dismiss();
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
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    veh_errorTV.setText(errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<SearchVehicleModel> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /**
     * Saves the dialog's vehicle with trimmed fields, an empty first argument and "true" as the
     * last. Any non-null body counts as success: it shows status 100 and reloads
     * vehicleListModels.
     */
    private void addvehicle_Api(Dialog dialog) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<VehicleListModel>> call = service.customerVehicleNewService("",
                "" + MyPref.getInstance().getPrefModel().getUserId(),
                "" + getTxt(veh_noplateET),
                "" + getTxt(veh_makeET), "" + getTxt(veh_modelET),
                "" + getTxt(veh_colorET),
                "" + getTxt(veh_noteET), "true");
        call.enqueue(new Callback<List<VehicleListModel>>() {
            @Override
            public void onResponse(Call<List<VehicleListModel>> call, retrofit2.Response<List<VehicleListModel>> response) {
                pDialog.dismiss();
                if (response.body() != null) {
                    AppConstant.passstatus_code(BookingUpdateView.this, 100);
                    Log.d("Add vehicle response", response.toString());
                    vehiclelist_api();
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /**
     * Shows the add-card dialog. On add, the fields are checked in order and the first empty one
     * shows its status: number 190, CSV 402, name 191, expiry month 403, expiry year 404, postal
     * code 405.
     */
    private void add_card_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.add_card_dialog);
        final ImageView crossIV = dialog.findViewById(R.id.card_crossIV);
        card_noET = dialog.findViewById(R.id.card_noET);
        card_csvET = dialog.findViewById(R.id.card_csvET);
        card_nameET = dialog.findViewById(R.id.card_nameET);
        card_expirydateET = dialog.findViewById(R.id.card_expirydateET);
        card_expiryyearET = dialog.findViewById(R.id.card_expiryyearET);
        card_postalcodeET = dialog.findViewById(R.id.card_postalcodeET);
        card_addBT = dialog.findViewById(R.id.card_addBT);

        crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        card_addBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card_noET.getText().toString().equals("")) {
                    AppConstant.passstatus_code(BookingUpdateView.this, 190);
                } else if (card_csvET.getText().toString().equals("")) {
                    AppConstant.passstatus_code(BookingUpdateView.this, 402);
                } else if (card_nameET.getText().toString().equals("")) {
                    AppConstant.passstatus_code(BookingUpdateView.this, 191);
                } else if (card_expirydateET.getText().toString().equals("")) {
                    AppConstant.passstatus_code(BookingUpdateView.this, 403);
                } else if (card_expiryyearET.getText().toString().equals("")) {
                    AppConstant.passstatus_code(BookingUpdateView.this, 404);
                } else if (card_postalcodeET.getText().toString().equals("")) {
                    AppConstant.passstatus_code(BookingUpdateView.this, 405);
                } else {
                    addcard_Api(dialog);
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the card with trimmed fields and a fixed card type. Only a non-200 reply or a failure
     * produces a message, shown through dialog_alertmessage.
     */
    private void addcard_Api(Dialog dialog) {

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<CardListModel>> call = service.customerCreditCardNewService(
                "" + MyPref.getInstance().getPrefModel().getUserId(),
                "" + getTxt(card_nameET),
                "" + getTxt(card_noET),
                "VISA",
                "" + getTxt(card_csvET),
                "" + getTxt(card_expirydateET),
                "" + getTxt(card_expiryyearET),
                "" + getTxt(card_postalcodeET));
        call.enqueue(new Callback<List<CardListModel>>() {
            @Override
            public void onResponse(Call<List<CardListModel>> call, retrofit2.Response<List<CardListModel>> response) {
                Log.e("addCard", "" + String.valueOf(response.body()));
                pDialog.dismiss();
                if (response.code() != 200) {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.dialog_alertmessage(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CardListModel>> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.dialog_alertmessage(BookingUpdateView.this, t.getMessage());
            }
        });
    }

    /**
     * Sums the price fields of the rows each of the seven product lists has laid out, adding them
     * to the running total. An empty price is skipped, and the pound sign is replaced by "0": rows
     * "£12.50" and "3" become 12.5 and 3.0, adding 15.5.
     */
    public void grandtotal_values(View v) {
        toatalprice = new ArrayList<>();
        for (int i = 0; i < firstproductLV.getChildCount(); i++) {
            View rootView = firstproductLV.getChildAt(i);
            EditText totalpriceET = rootView.findViewById(R.id.totalpriceET);
            toatalprice.add(totalpriceET.getText().toString());
        }
        for (int i = 0; i < secondproductLV.getChildCount(); i++) {
            View rootView = secondproductLV.getChildAt(i);
            EditText totalpriceET = rootView.findViewById(R.id.totalpriceET);
            toatalprice.add(totalpriceET.getText().toString());
        }

        for (int i = 0; i < thirdproductLV.getChildCount(); i++) {
            View rootView = thirdproductLV.getChildAt(i);
            EditText totalpriceET = rootView.findViewById(R.id.totalpriceET);
            toatalprice.add(totalpriceET.getText().toString());
        }
        for (int i = 0; i < fourthproductLV.getChildCount(); i++) {
            View rootView = fourthproductLV.getChildAt(i);
            EditText totalpriceET = rootView.findViewById(R.id.totalpriceET);
            toatalprice.add(totalpriceET.getText().toString());
        }
        for (int i = 0; i < fifthproductLV.getChildCount(); i++) {
            View rootView = fifthproductLV.getChildAt(i);
            EditText totalpriceET = rootView.findViewById(R.id.totalpriceET);
            toatalprice.add(totalpriceET.getText().toString());
        }
        for (int i = 0; i < sixthproductLV.getChildCount(); i++) {
            View rootView = sixthproductLV.getChildAt(i);
            EditText totalpriceET = rootView.findViewById(R.id.totalpriceET);
            toatalprice.add(totalpriceET.getText().toString());
        }
        for (int i = 0; i < sevenproductLV.getChildCount(); i++) {
            View rootView = sevenproductLV.getChildAt(i);
            EditText totalpriceET = rootView.findViewById(R.id.totalpriceET);
            toatalprice.add(totalpriceET.getText().toString());
        }
        for (int p = 0; p < toatalprice.size(); p++) {
            if (!toatalprice.get(p).equals("")) {
                total = total + Double.parseDouble(String.valueOf(toatalprice.get(p).replace("\u00a3", "0")));
            }
        }
        totalpriceET.setText(Double.toString(total));
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen with the exit2 and enter2 animations instead of the default
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.exit2, R.anim.enter2);
    }

    /**
     * Confirms the amended booking with the selected card, vehicle id, telephone, notes and a
     * fixed 4. A 200 reply shows status 106 and opens the drawer screen with "velue" set to "1";
     * an error reply shows the parsed message.
     */
    private void booking_confirm_Api() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<ResponseBody> call = service.bookingConfirmService("" + booking_id,
                "" + selectedcardid,
                "" + selectedvehicleid,
                "" + mobile_ET.getText().toString(),
                "" + notesET.getText().toString(), 4);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                pDialog.dismiss();

                if (response.code() == 200) {
                    AppConstant.passstatus_code(BookingUpdateView.this, 106);
                    Bundle bundle = new Bundle();
                    bundle.putString("velue", "1");
                    Intent intent = new Intent(BookingUpdateView.this, DrwaerActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateView.this, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(BookingUpdateView.this, t.getMessage());
            }
        });
    }
}
