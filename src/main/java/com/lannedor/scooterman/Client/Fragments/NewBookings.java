/*
 * Runs a multi-stage booking screen. A selected service decides which address fields, the time
 * box, the product link and the vehicle picker are shown. Each picked address is geocoded into one
 * of four slots (start, destination, two vias) and posted to the server's geo code service for an
 * id. The map is redrawn with markers and a driving route per leg, and the leg distances and
 * durations are kept in legs. booking_new_Api creates the booking from those ids and totals,
 * fetches time options and, for product services, a retail order. The later verify and confirm
 * calls reuse the returned BookingId, chosen time, vehicle and card, so they must follow it.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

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
import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Activity.PickLocationActivity;
import com.lannedor.scooterman.Client.Activity.ProductActivity;
import com.lannedor.scooterman.Client.Adapter.CardSpinnerAdapter;
import com.lannedor.scooterman.Client.Adapter.VehicleSpinnerAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Controller.MyApplication;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.AutoCompleteAdapter;
import com.lannedor.scooterman.adapters.BusinessTypeAdapter;
import com.lannedor.scooterman.constants.CartProductModel;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;
import com.lannedor.scooterman.dialogs.BusinessTypeSheet;
import com.lannedor.scooterman.dialogs.CardDialog;
import com.lannedor.scooterman.dialogs.FavouriteOriginDialog;
import com.lannedor.scooterman.dialogs.VehicleDialog;
import com.lannedor.scooterman.models.AvailableServicesModel;
import com.lannedor.scooterman.models.BookingNewModel;
import com.lannedor.scooterman.models.BookingTimeOptionModel;
import com.lannedor.scooterman.models.CardListModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.GeoCodeIdModel;
import com.lannedor.scooterman.models.GeoCodeNewModel;
import com.lannedor.scooterman.models.RetailProductNewModel;
import com.lannedor.scooterman.models.RoutesDetail;
import com.lannedor.scooterman.models.VehicleListModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is both the map's ready callback and the click listener for every button in
 * initView. Its fields are shared across the chained network callbacks below, so a call that runs
 * early sees whatever an earlier step has stored so far.
 */
public class NewBookings extends Fragment implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Both statics start empty and are read only by retail_product_new, which sends them as text.
     * Anything else that sets them affects every later retail order from any instance.
     */
    public static String orderNote = "";
    public static String orderStatusId = "";
    /**
     * These four values are the type argument passed between loadMap, geoCodeIdDetailsApi and
     * getGeoCodeFromServer, and they pick which address slot and which id fields a result lands
     * in.
     */
    private final int SOURCE_ADDRESS = 1, DESTINATION_ADDRESS = 2, V1_ADDRESS = 3, V2_ADDRESS = 4;
    /**
     * Geocoder results for the four slots. reloadMap draws a marker only for non-null slots and
     * picks the route legs from the combination that is set; unticking a via box nulls that via
     * slot.
     */
    private Address fromAddress;
    private Address toAddress;
    private Address viaAddress1;
    private Address viaAddress2;
    private CheckBox firstCB;
    private CheckBox secondCB;
    private LinearLayout bookingoptionLL;
    private LinearLayout verifyLL;
    private LinearLayout customviewLL;
    private RelativeLayout mapLL;
    private TextView selectbook_typeTV, ver_selectservice_typeTV;
    private RelativeLayout dialogRL;
    private Button bookBT, verifybook_BT, creditcardBT, addvehicleBT, aver_bookBT, ver_cancelBT, aver_cancelBT;
    private Button ver_addlocationBT, ver_dest_addlocationBT;
    private TextView amountTV, aver_dateTV, aver_firstaddTV, aver_lastaddTV, aver_amountTV;
    private GoogleMap mMap;
    private ImageView visibleIV, invisibleIV;
    private Bitmap home_marker, via_marker, start_marker;
    private AutoCompleteTextView firstaddACTV, lastaddACTV;
    private AutoCompleteTextView firstviaACTV, secondviaACTV;
    private RelativeLayout adviaRL;
    private EditText startmeetET, destinationmeetET, anotesET, amobile_ET;
    private Spinner serviceSP;
    private ArrayList<String> servicelist;
    private LocationManager locationManager;
    private Location myLocation;
    private String provider;
    private Criteria criteria = new Criteria();

    private Bitmap car_marker;
    /**
     * Pixel size (width 100, height 170) used to scale the home, via and start marker bitmaps; the
     * car marker uses the separate 140 by 200 size below.
     */
    private int height = 170;
    private int width = 100;
    private int car_width = 140, car_hight = 200;

    /**
     * Filled from getDurationInMinute at the start of booking_new_Api and sent there as
     * EstimatedTravelingTime.
     */
    private String total_time = "";  // to get duration in minute for booking new service api...
    /**
     * Server geo code id and amended address per slot, all empty until a geoCodeNewService or
     * geoCodeIdDetailsApi reply sets them. Because those replies arrive later, a booking sent too
     * soon carries empty values here.
     */
    private String From_Address_id = "";
    private String From_AmendedAddress = "";
    private String firstvia_Address_id = "";
    private String firstvia_AmendedAddress = "";
    private String secondvia_Address_id = "";
    private String secondvia_AmendedAddress = "";
    private String Last_Address_id = "";
    private String Last_AmendedAddress = "";
    /**
     * Holds null until booking_new_Api succeeds. The verify, confirm and retail calls send "" +
     * BookingId, so before then they would send the text "null".
     */
    private String BookingId;
    /**
     * Server time string in the yyyy-MM-dd'T'HH:mm:ss form that booking_verify_Api parses. It is
     * set from BookingTime_Options or the radio listener, and the verify button refuses to proceed
     * while it is empty.
     */
    private String selectedtime = "";
    /**
     * Set by the vehicle and card spinner selection callbacks; both stay empty if the matching
     * list comes back empty, and aver_bookBT rejects an empty vehicle id.
     */
    private String selectedvehicleid = "";
    private String selectedcardid = "";
    /**
     * Set from the selected service and passed to ProductActivity as the bookingTypeAreaId extra.
     */
    private String BookingTypeAreaId = "";

    /**
     * Route totals keyed by the leg step as text ("1", "2", "3"). A later reply for the same step
     * replaces the earlier one, and clearMap empties it before each redraw.
     */
    private Map<String, Dst> legs = new HashMap<>();

    private ArrayList<LatLng> points = new ArrayList<>();

    private Spinner vehicleSP, cardSP;
    private List<VehicleListModel> vehicleListModels;
    /**
     * Starts as an empty list, so the card check in aver_bookBT fails until updateCardList stores
     * a non-empty reply.
     */
    private List<CardListModel> cardListModels = new ArrayList<>();

    // show date and time.........
    private TextView dateTV, timeTV, avialableheadertimeTV, costheaderTV, toaddressTV, fromaddressTV;
    private LinearLayout dateLL, timeLL;
    /**
     * Holds the picked date; dateSetListener writes into it and selectDate formats it into dateTV.
     */
    private Calendar myCalendar;
    private String dateString;
    private DatePickerDialog datepicker;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Captured once in onCreateView and used to seed each time picker; the time callback writes
     * only to timeTV, not back into these.
     */
    private int hour, minute;
    private AutoCompleteAdapter autoCompleteAdapter;

    // time option api response.....
    private RadioGroup avialabletimeRG;
    private RadioButton firstavailabletimeRB, secondavialabletimeRB;

    private LinearLayout selecthourLL;
    private RelativeLayout addproductRL;

    // map camera bounds over the markers
    private LatLngBounds.Builder builder;
    /**
     * Via markers kept so their draggable flag and tags (2 and 3) can be set after adding them.
     */
    private Marker mkV1, mkV2;
    /**
     * Accumulates the position of every marker drawn by reloadMap. clearMap does not empty it, so
     * zoom_maplocation's bounds cover every point added since the fragment was created.
     */
    private List<MarkerOptions> markersList = new ArrayList<>();
    private CameraUpdate cu;

    private TextView businessTitleText;

    private PrefModel prefModel;

    /**
     * With the default of 0, isValidForm skips all address checks until a service with a non-zero
     * locationSingle is selected.
     */
    private int locationSingle = 0;
    private List<AvailableServicesModel> availableServices;

    public NewBookings() {
    }

    /**
     * Inflates the layout, wires views, sets today's date and the current time, requests the map
     * and the service list, then (only with a location permission) reads the last location, opens
     * the pick-location screen and wires the business title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.newbooking_fragment, container, false);
        // Pan mode keeps the layout size and shifts the window so the focused address field stays
        // visible above the keyboard.
        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // prefModel supplies the user id and user type for every request below, so it must be read
        // before availableServicesApi runs.
        prefModel = MyPref.getInstance().getPrefModel();

        ((DrwaerActivity) getActivity()).settitleactivity("New Booking");
        initView(v);

        // Scaled once here and reused by reloadMap on every redraw, so marker bitmaps are not
        // rebuilt per marker.
        home_marker = getBitmapFromResource(R.drawable.home_marker, width, height);
        via_marker = getBitmapFromResource(R.drawable.via_marker, width, height);
        start_marker = getBitmapFromResource(R.drawable.start_marker, width, height);
        car_marker = getBitmapFromResource(R.drawable.car_marker, car_width, car_hight);

        myCalendar = Calendar.getInstance();

        hour = myCalendar.get(Calendar.HOUR_OF_DAY);
        minute = myCalendar.get(Calendar.MINUTE);

        // Uses the same dd/MM/yyyy pattern as selectDate, so the BookingTime sent by
        // booking_new_Api has one shape whether or not the user opened the date picker.
        dateTV.setText(DateFormat.format("dd/MM/yyyy", new Date().getTime()));

        Date today = new Date();
        int nowHour = today.getHours();
        int nowMinute = today.getMinutes();
        int hourSize = String.valueOf(nowHour).length();
        int minuteSize = String.valueOf(nowMinute).length();

        // Pads single-digit parts with a leading zero by checking their string length; for
        // example, 9 hours and 5 minutes gives "09:05", while 14 and 30 gives "14:30".
        if (minuteSize == 1 && hourSize == 1)
            timeTV.setText("0" + today.getHours() + ":" + "0" + today.getMinutes());
        else if (minuteSize != 1 && hourSize == 1)
            timeTV.setText("0" + today.getHours() + ":" + today.getMinutes());
        else if (minuteSize == 1 && hourSize != 1)
            timeTV.setText(today.getHours() + ":" + "0" + today.getMinutes());
        else
            timeTV.setText(today.getHours() + ":" + today.getMinutes());

        // Copies the picked year, month and day into myCalendar, then formats it into dateTV
        // through selectDate; the month arrives zero-based, as Calendar.MONTH expects.
        dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Sets the minimum date on the picker view one second before now, matching the limit
            // set when the dialog is opened, so past days stay blocked.
            view.setMinDate(System.currentTimeMillis() - 1000);
            selectDate();
        };

        timeLL.setOnClickListener(v1 -> {
            TimePickerDialog mTimePicker;
            // TimePickerDialogs snaps the minute wheel to 15-minute steps, and the true argument
            // selects the 24-hour view. The same zero padding as above builds timeTV, for example
            // 7 and 0 gives "07:00".
            mTimePicker = new TimePickerDialogs(getActivity(), (timePicker, hourOfDay, minute1) -> {
                int pickedMinuteSize = String.valueOf(minute1).length();
                int pickedHourSize = String.valueOf(hourOfDay).length();

                if (pickedMinuteSize == 1 && pickedHourSize == 1)
                    timeTV.setText("0" + hourOfDay + ":" + "0" + minute1);
                else if (pickedHourSize == 1 && pickedMinuteSize != 1)
                    timeTV.setText("0" + hourOfDay + ":" + minute1);
                else if (pickedHourSize != 1 && pickedMinuteSize == 1)
                    timeTV.setText(hourOfDay + ":" + "0" + minute1);
                else
                    timeTV.setText(hourOfDay + ":" + minute1);

            }, hour, minute, true);//Yes 24 hour time
            mTimePicker.show();
        });

        // getMapAsync delivers the map later to onMapReady; until then mMap is null, so map
        // drawing depends on that callback having run.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Fills serviceSP from the server; selected_service then reacts to its selections, and
        // availableServices must be filled before any position lookup.
        availableServicesApi();

        selected_service(v);

        // Services and the map were already requested above. Without either location permission,
        // the fragment returns its view but skips the last-location lookup, the pick-location
        // screen and the title listener.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return v;
        }
        try {
            // getBestProvider with true considers only enabled providers. Any exception here is
            // swallowed and leaves myLocation null, which onMapReady then catches when it reads
            // the coordinates.
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            provider = locationManager.getBestProvider(criteria, true);
            myLocation = locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {
        }

        // Starts PickLocationActivity with the name extra "Start Location". It uses startActivity
        // rather than startActivityForResult, so no result comes back to this fragment.
        startActivity(new Intent(getActivity(), PickLocationActivity.class)
                .putExtra("name", "Start Location"));


        businessTitleText = v.findViewById(R.id.businessTitleText);
        // Tapping the business title opens BusinessTypeSheet; choosing an item repeats the
        // serviceSP selection work for that model, except that it does not clear the cart
        // products.
        businessTitleText.setOnClickListener(view -> {
            BusinessTypeSheet businessTypeSheet = new BusinessTypeSheet(new ArrayList<>());
            businessTypeSheet.setListener(new BusinessTypeAdapter.ItemClickListener() {
                @Override
                public void onItemClick(AvailableServicesModel model) {
                    businessTitleText.setText(model.getBookingTypeAreaName());
                    businessTypeSheet.dismiss();

                    updateAddressView(model.getLocationSingle());

                    boolean timeSelect = model.getTimeBoxActive() == 1;
                    selecthourLL.setVisibility(timeSelect ? View.VISIBLE : View.GONE);

                    boolean isProduct = model.getIsProduct() == 1;
                    addproductRL.setVisibility(isProduct ? View.VISIBLE : View.GONE);

                    boolean isVehicle = model.getIsVehicle() == 1;
                    vehicleSP.setVisibility(isVehicle ? View.VISIBLE : View.GONE);
                    // booking...........
                    selectbook_typeTV.setText(serviceSP.getSelectedItem().toString());
                    ver_selectservice_typeTV.setText(serviceSP.getSelectedItem().toString());

                    // The next three fields set the booking type, the service geo code and the
                    // address mode from the chosen model, as the serviceSP listener does.
                    BookingTypeAreaId = "" + model.getBookingTypeAreaId();
                    geoCodeId = "" + model.getGeoCodeId();
                    locationSingle = model.getLocationSingle();
                }
            });
            businessTypeSheet.show(getChildFragmentManager(), "");
        });

        return v;
    }

    /**
     * Scales the resource bitmap to the given width and height without filtering. The resource
     * must be a bitmap drawable, or the cast throws ClassCastException.
     */
    private Bitmap getBitmapFromResource(int drawable, int w, int h) {
        Bitmap icon = ((BitmapDrawable) this.getResources().getDrawable(drawable)).getBitmap();
        return Bitmap.createScaledBitmap(icon, w, h, false);
    }

    /**
     * Binds every view, attaches this fragment as click listener, and wires the checkboxes,
     * autocomplete focus and selection handlers, the time radio group and the panel toggle.
     * initAdapters must run after the four address fields are found.
     */
    private void initView(View v) {
        firstaddACTV = v.findViewById(R.id.firstaddACTV);
        firstviaACTV = v.findViewById(R.id.firstviaACTV);
        secondviaACTV = v.findViewById(R.id.secondviaACTV);
        lastaddACTV = v.findViewById(R.id.lastaddACTV);

        initAdapters();

        dateLL = v.findViewById(R.id.dateLL);
        timeLL = v.findViewById(R.id.timeLL);
        bookingoptionLL = v.findViewById(R.id.bookingoptionLL);

        selecthourLL = v.findViewById(R.id.selecthourLL);
        dateTV = v.findViewById(R.id.dateTV);
        timeTV = v.findViewById(R.id.timeTV);
        avialableheadertimeTV = v.findViewById(R.id.avialableheadertimeTV);
        costheaderTV = v.findViewById(R.id.costheaderTV);
        toaddressTV = v.findViewById(R.id.toaddressTV);
        fromaddressTV = v.findViewById(R.id.fromaddressTV);
        amountTV = v.findViewById(R.id.amountTV);

        aver_dateTV = v.findViewById(R.id.aver_dateTV);
        aver_firstaddTV = v.findViewById(R.id.aver_firstaddTV);
        aver_lastaddTV = v.findViewById(R.id.aver_lastaddTV);
        aver_amountTV = v.findViewById(R.id.aver_amountTV);

        selectbook_typeTV = v.findViewById(R.id.selectbook_typeTV);
        ver_selectservice_typeTV = v.findViewById(R.id.ver_selectservice_typeTV);

        visibleIV = v.findViewById(R.id.visibleIV);
        invisibleIV = v.findViewById(R.id.invisibleIV);
        customviewLL = v.findViewById(R.id.customviewLL);

        verifyLL = v.findViewById(R.id.verifyLL);
        mapLL = v.findViewById(R.id.mapLL);
        adviaRL = v.findViewById(R.id.adviaRL);
        dialogRL = v.findViewById(R.id.dialogRL);
        firstCB = v.findViewById(R.id.firstCB);
        secondCB = v.findViewById(R.id.secondCB);
        serviceSP = v.findViewById(R.id.serviceSP);
        vehicleSP = v.findViewById(R.id.vehicleSP);

        cardSP = v.findViewById(R.id.cardSP);
        avialabletimeRG = v.findViewById(R.id.avialabletimeRG);
        firstavailabletimeRB = v.findViewById(R.id.firstavailabletimeRB);
        secondavialabletimeRB = v.findViewById(R.id.secondavialabletimeRB);

        startmeetET = v.findViewById(R.id.startmeetET);
        destinationmeetET = v.findViewById(R.id.destinationmeetET);
        anotesET = v.findViewById(R.id.anotesET);

        amobile_ET = v.findViewById(R.id.amobile_ET);
        addproductRL = v.findViewById(R.id.addproductRL);

        bookBT = v.findViewById(R.id.bookBT);
        verifybook_BT = v.findViewById(R.id.verifybook_BT);
        aver_bookBT = v.findViewById(R.id.aver_bookBT);
        addvehicleBT = v.findViewById(R.id.addvehicleBT);
        creditcardBT = v.findViewById(R.id.creditcardBT);
        ver_cancelBT = v.findViewById(R.id.ver_cancelBT);

        aver_cancelBT = v.findViewById(R.id.aver_cancelBT);
        ver_addlocationBT = v.findViewById(R.id.ver_addlocationBT);
        ver_dest_addlocationBT = v.findViewById(R.id.ver_dest_addlocationBT);

        dateLL.setOnClickListener(this);
        bookBT.setOnClickListener(this);
        verifybook_BT.setOnClickListener(this);
        aver_bookBT.setOnClickListener(this);
        addvehicleBT.setOnClickListener(this);
        creditcardBT.setOnClickListener(this);
        ver_cancelBT.setOnClickListener(this);
        aver_cancelBT.setOnClickListener(this);
        ver_addlocationBT.setOnClickListener(this);
        ver_dest_addlocationBT.setOnClickListener(this);

        visibleIV.setOnClickListener(this);
        invisibleIV.setOnClickListener(this);
        addproductRL.setOnClickListener(this);
        checkBoxWorking();

        // One adapter serves all four fields; focusing the start field sets its type to 0, and
        // focusing the destination sets it to 1, before the user types.
        firstaddACTV.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                autoCompleteAdapter.type = 0;
                // The old text is replaced by a single space, which isEmpty trims away, so a field
                // left like this still fails isValidForm.
                firstaddACTV.setText(" ");
            }
        });

        lastaddACTV.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                autoCompleteAdapter.type = 1;
                lastaddACTV.setText(" ");
            }
        });

        // The adapter's isEdit flag picks the source: true means a place prediction is geocoded
        // locally and posted for a new server id; false means a saved location whose details are
        // fetched by its geo code id.
        firstaddACTV.setOnItemClickListener((parent, view, position, id) -> {
            if (autoCompleteAdapter.isEdit) {
                String placeId = autoCompleteAdapter.getItem(position).prediction.getPlaceId();
                loadMap(firstaddACTV.getText().toString(), null, SOURCE_ADDRESS, placeId, true);

            } else {
                // The saved location's numeric id is turned into text and used both for the
                // details request and, later, as From_Address_id or Last_Address_id.
                String geoCodeId = "" + autoCompleteAdapter.getItem(position).locationListModel.getGeoCodeId();
                geoCodeIdDetailsApi(SOURCE_ADDRESS, geoCodeId);
            }
        });

        lastaddACTV.setOnItemClickListener((parent, view, position, id) -> {
            if (autoCompleteAdapter.isEdit) {
                String placeId = autoCompleteAdapter.getItem(position).prediction.getPlaceId();
                loadMap(lastaddACTV.getText().toString(), null, DESTINATION_ADDRESS, placeId, true);

            } else {
                String geoCodeId = "" + autoCompleteAdapter.getItem(position).locationListModel.getGeoCodeId();
                geoCodeIdDetailsApi(DESTINATION_ADDRESS, geoCodeId);
            }
        });

        // The via fields always take the place prediction path, with no isEdit branch, and always
        // post to the server for an id.
        firstviaACTV.setOnItemClickListener((parent, view, position, id) -> {
            String placeId = autoCompleteAdapter.getItem(position).prediction.getPlaceId();
            loadMap(firstviaACTV.getText().toString(), null, V1_ADDRESS, placeId, true);
        });

        secondviaACTV.setOnItemClickListener((parent, view, position, id) -> {
            String placeId = autoCompleteAdapter.getItem(position).prediction.getPlaceId();
            loadMap(secondviaACTV.getText().toString(), null, V2_ADDRESS, placeId, true);
        });

        customviewLL.setOnTouchListener((v12, event) -> true); //prevent click event in background
        // radio button listeners..
        avialabletimeRG.setOnCheckedChangeListener((group, checkedId) -> {
            try {
                if (firstavailabletimeRB.isChecked())
                    selectedtime = firstavailabletimeRB.getTag().toString();
                else
                    selectedtime = secondavialabletimeRB.getTag().toString();
            } catch (Exception e) {

            }
        });

        // Returning false lets the touch go on to the click handler, which applies the same
        // visibility change again.
        visibleIV.setOnTouchListener((v1, event) -> {
            visibleIV.setVisibility(View.GONE);
            invisibleIV.setVisibility(View.VISIBLE);
            customviewLL.setVisibility(View.VISIBLE);
            return false;
        });
    }

    // creating objects...
    private void initAdapters() {
        // Creates one AutoCompleteAdapter and attaches it to all four address fields with a
        // threshold of one character, so its type and isEdit flags are shared by every field.
        autoCompleteAdapter = new AutoCompleteAdapter(getActivity());
        firstaddACTV.setThreshold(1);
        firstaddACTV.setAdapter(autoCompleteAdapter);
        lastaddACTV.setThreshold(1);
        lastaddACTV.setAdapter(autoCompleteAdapter);
        firstviaACTV.setThreshold(1);
        firstviaACTV.setAdapter(autoCompleteAdapter);
        secondviaACTV.setThreshold(1);
        secondviaACTV.setAdapter(autoCompleteAdapter);
    }

    /**
     * Fetches a saved location by geo code id, takes the first entry, and draws it on the map. It
     * stores the id and amended address for the start or destination slot only; via slots never
     * come this way.
     */
    private void geoCodeIdDetailsApi(int addressType, String geoCodeId) {
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .geoCodeIdDetailService(geoCodeId)
                .enqueue(new Callback<List<GeoCodeIdModel>>() {
                    @Override
                    public void onResponse(Call<List<GeoCodeIdModel>> call,
                                           Response<List<GeoCodeIdModel>> response) {
                        if (response.code() == 200) {
                            Log.d("GeoCodeDetails_Resp:", new Gson().toJson(response.body()));
                            // A null or empty list leaves the slot and its id unchanged, with no
                            // message to the user.
                            if (response.body() != null && response.body().size() > 0) {
                                GeoCodeIdModel geoCodeIdModel = response.body().get(0);
                                if (geoCodeIdModel != null) {
                                    String latitude = geoCodeIdModel.getLatitude();
                                    String longitude = geoCodeIdModel.getLongitude();

                                    // A missing coordinate becomes 0, so a saved location with no
                                    // latitude is drawn at latitude 0.
                                    if (TextUtils.isEmpty(latitude)) latitude = "0";
                                    if (TextUtils.isEmpty(longitude)) longitude = "0";

                                    double lat = Double.parseDouble(latitude);
                                    double lng = Double.parseDouble(longitude);
                                    // Empty text makes loadMap reverse-geocode the point. With
                                    // getGeoCode false, nothing is posted to geoCodeNewService;
                                    // the stored location's own id and address are kept instead.
                                    loadMap("", new LatLng(lat, lng),
                                            addressType, geoCodeId, false);
                                    // These ids are stored after loadMap has returned. loadMap's
                                    // reverse geocoding runs synchronously inside this callback,
                                    // so any redraw it triggers happens first.
                                    if (addressType == SOURCE_ADDRESS) {
                                        From_Address_id = geoCodeId;
                                        From_AmendedAddress = geoCodeIdModel.getAmendedAddress();
                                    } else if (addressType == DESTINATION_ADDRESS) {
                                        Last_Address_id = geoCodeId;
                                        Last_AmendedAddress = geoCodeIdModel.getAmendedAddress();
                                    }

                                }
                            }
                        } else {
                            // On any code other than 200 the error body is parsed and status code
                            // 90 is reported through AppConstant.
                            ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.passstatus_code(getActivity(), 90);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<GeoCodeIdModel>> call, Throwable t) {
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }
                });
    }

    // checkbox working.......
    private void checkBoxWorking() {
        // Ticking a box shows its via field; unticking hides it and wipes that via's text, id,
        // amended address and Address slot, so the next booking sends empty via values.
        firstCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                firstviaACTV.setVisibility(View.VISIBLE);
            } else {
                firstviaACTV.setText("");
                firstviaACTV.setVisibility(View.GONE);
                firstvia_AmendedAddress = "";
                firstvia_Address_id = "";
                viaAddress1 = null;
                // Unticking clears the via text, its server id and the stored via address. The
                // map is redrawn only when the destination field has text.
                if (!lastaddACTV.getText().toString().equals("")) {
                    clearMap();
                    reloadMap();
                }
            }
        });

        // Same reset as the first box, for the second via slot; the map redraw is again gated on
        // the destination field having text.
        secondCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                secondviaACTV.setVisibility(View.VISIBLE);
            } else {
                secondviaACTV.setVisibility(View.GONE);
                secondviaACTV.setText("");
                secondvia_AmendedAddress = "";
                secondvia_Address_id = "";
                viaAddress2 = null;
                if (!lastaddACTV.getText().toString().equals("")) {
                    clearMap();
                    reloadMap();
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);

        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);

        // If GPS is off, tapping the my-location button opens the system location settings.
        // Returning false still lets the map run its default centring.
        mMap.setOnMyLocationButtonClickListener(() -> {
            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
            return false;
        });

        double latitude;
        double longitude;
        // myLocation is null when permission was missing or no last fix existed; the resulting
        // NullPointerException is caught and printed, so the camera simply stays put.
        try {
            latitude = myLocation.getLatitude();
            longitude = myLocation.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);

            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(11).build();

            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"SimpleDateFormat", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        // Dispatches by view id; each button below was registered in initView with this fragment
        // as listener.
        switch (v.getId()) {
            case R.id.addvehicleBT:
                // The dialog reports the user's vehicles back through updateVehicleList, which
                // refreshes the vehicle spinner in place.
                VehicleDialog vehicleDialog = new VehicleDialog(getActivity());
                vehicleDialog.setVehicleListener(this::updateVehicleList);
                vehicleDialog.show();
                break;
            case R.id.addproductRL:
                // Request code 101. onActivityResult only calls super, so the product screen's
                // result is not read here.
                Intent intent = new Intent(getActivity(), ProductActivity.class);
                intent.putExtra("bookingTypeAreaId", BookingTypeAreaId);
                startActivityForResult(intent, 101);
                break;

            case R.id.dateLL:
                // The dialog opens on myCalendar's date, so a second opening shows the last picked
                // day.
                datepicker = new DatePickerDialog(getActivity(), dateSetListener,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // Subtracting one second keeps today selectable while blocking earlier days.
                datepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datepicker.show();
                break;

            case R.id.bookBT:
                // Only a fully valid form sends the booking; isValidForm reports the first failing
                // check itself.
                if (isValidForm()) booking_new_Api();
                break;

            case R.id.verifybook_BT:
                // selectedtime is filled only after booking_new_Api and BookingTime_Options
                // succeed, so verifying before that reports status code 193.
                if (TextUtils.isEmpty(selectedtime)) {
                    AppConstant.passstatus_code(getActivity(), 193);
                } else {
                    booking_verify_Api();
                }
                break;

            case R.id.creditcardBT:
                new CardDialog(getActivity()).show();
                break;

            case R.id.ver_cancelBT:
                // Shows dialogRL and hides both booking panels.
                dialogRL.setVisibility(View.VISIBLE);
                bookingoptionLL.setVisibility(View.GONE);
                verifyLL.setVisibility(View.GONE);
                break;

            case R.id.aver_cancelBT:
                // Returns from the verify panel to the time option panel, keeping BookingId and
                // the chosen time.
                dialogRL.setVisibility(View.GONE);
                bookingoptionLL.setVisibility(View.VISIBLE);
                verifyLL.setVisibility(View.GONE);
                break;

            case R.id.aver_bookBT:

                // Checks run in order: mobile text, then vehicle id, then a non-empty card list.
                // The card list being non-empty is checked, not selectedcardid itself.
                if (amobile_ET.getText().toString().equals(""))
                    AppConstant.passstatus_code(getActivity(), 97);
                else if (selectedvehicleid.equals(""))
                    AppConstant.passstatus_code(getActivity(), 192);
                else if (cardListModels.isEmpty())
                    AppConstant.passstatus_code(getActivity(), 259);
                else
                    booking_confirm_Api();
                break;

            case R.id.ver_addlocationBT:
                // This button pre-fills the dialog with toaddressTV, which holds the server's
                // destination amended address from the booking reply.
                FavouriteOriginDialog shipmentDialog = new FavouriteOriginDialog(getActivity());
                shipmentDialog.setAddress(toaddressTV.getText().toString());
                shipmentDialog.show();
                break;

            case R.id.ver_dest_addlocationBT:
                // This button pre-fills the dialog with fromaddressTV, the server's start amended
                // address.
                FavouriteOriginDialog fromDialog = new FavouriteOriginDialog(getActivity());
                fromDialog.setAddress(fromaddressTV.getText().toString());
                fromDialog.show();
                break;

            case R.id.invisibleIV:
                // Hides customviewLL and swaps the two eye icons back.
                visibleIV.setVisibility(View.VISIBLE);
                invisibleIV.setVisibility(View.GONE);
                customviewLL.setVisibility(View.GONE);
                break;

            case R.id.visibleIV:
                visibleIV.setVisibility(View.GONE);
                invisibleIV.setVisibility(View.VISIBLE);
                customviewLL.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns true only when every check passes. Each failure reports one status code and falls
     * through to return false, so at most one message shows per tap.
     */
    private boolean isValidForm() {
        // The start field is checked whatever its visibility, while the via and destination fields
        // are checked only when visible. Any address check applies only when locationSingle is
        // non-zero.
        if (isEmpty(firstaddACTV) && locationSingle != 0)
            AppConstant.passstatus_code(getActivity(), 406);
        else if (locationSingle != 0 && firstviaACTV.getVisibility() == View.VISIBLE && isEmpty(firstviaACTV))
            AppConstant.passstatus_code(getActivity(), 406);
        else if (locationSingle != 0 && secondviaACTV.getVisibility() == View.VISIBLE && isEmpty(secondviaACTV))
            AppConstant.passstatus_code(getActivity(), 406);
        else if (locationSingle != 0 && lastaddACTV.getVisibility() == View.VISIBLE && isEmpty(lastaddACTV))
            AppConstant.passstatus_code(getActivity(), 406);
        else if (dateTV.getText().toString().isEmpty())
            AppConstant.passstatus_code(getActivity(), 187);
        else if (timeTV.getText().toString().isEmpty())
            AppConstant.passstatus_code(getActivity(), 187);
        else
            return true;

        return false;
    }

    private void selectDate() {
        // Locale.US keeps Western digits regardless of device locale, so the date text sent in
        // BookingTime stays parseable.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dateTV.setText(sdf.format(myCalendar.getTime()));
    }

    // available service api.......
    private void availableServicesApi() {

        // Loads the user's services, then builds a name list in the same order as
        // availableServices, so a spinner position indexes both lists. A non-200 reply or null
        // body reports status code 90.
        AppConstant.progressbar(getActivity(), getString(R.string.loading));

        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingAvailableService(prefModel.getUserId())
                .enqueue(new Callback<List<AvailableServicesModel>>() {
                    @Override
                    public void onResponse(Call<List<AvailableServicesModel>> call,
                                           Response<List<AvailableServicesModel>> response) {
                        AppConstant.progressbar_dismiss();
                        Log.d("Availableservicecode:", response.code() + "");
                        if (response.code() == 200 && response.body() != null) {
                            Log.d("Available service:", new Gson().toJson(response.body()));
                            // Both lists are rebuilt on each reply, so a repeated call replaces
                            // rather than appends.
                            availableServices = new ArrayList<>();
                            servicelist = new ArrayList<>();

                            availableServices.addAll(response.body());
                            for (AvailableServicesModel model : response.body()) {
                                servicelist.add(model.getBookingTypeAreaName());
                            }

                            ArrayAdapter<String> spinadapter = new ArrayAdapter<>(getContext(),
                                    R.layout.availableservice_item, servicelist);
                            // Setting the adapter leads the spinner to report a selection, which
                            // runs selected_service's listener and applies that service's
                            // settings.
                            serviceSP.setAdapter(spinadapter);
                        } else {
                            ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.passstatus_code(getActivity(), 90);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AvailableServicesModel>> call,
                                          Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }
                });
    }

    private void selected_service(View v) {

        // Applies the selected service: clears the cart, adapts the address fields and optional
        // sections, and stores the booking type, geo code and address mode.
        serviceSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Clearing the shared cart means products picked for one service never carry over
                // to another.
                MyPref.Order.cartProducts.clear();

                ((TextView) parent.getChildAt(0))
                        .setTextColor(getResources().getColor(R.color.white));

                AvailableServicesModel model = availableServices.get(position);
                Log.e("availableServices", "" + new Gson().toJson(model));

                updateAddressView(model.getLocationSingle());

                boolean isTimeSelect = model.getTimeBoxActive() == 1;
                selecthourLL.setVisibility(isTimeSelect ? View.VISIBLE : View.GONE);

                boolean isProduct = model.getIsProduct() == 1;
                addproductRL.setVisibility(isProduct ? View.VISIBLE : View.GONE);

                boolean isVehicle = model.getIsVehicle() == 1;
                vehicleSP.setVisibility(isVehicle ? View.VISIBLE : View.GONE);

                // booking...........
                selectbook_typeTV.setText(serviceSP.getSelectedItem().toString());
                ver_selectservice_typeTV.setText(serviceSP.getSelectedItem().toString());

                // The next three fields set the booking type, the service geo code and the address
                // mode for this position.
                BookingTypeAreaId = "" + availableServices.get(position).getBookingTypeAreaId();
                geoCodeId = "" + availableServices.get(position).getGeoCodeId();
                locationSingle = availableServices.get(position).getLocationSingle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Maps locationSingle to visible fields: 1 shows start only; 2 adds the destination; 3 also
     * shows the via row with only the first box; 4 shows both boxes. Any other value hides every
     * address field.
     */
    private void updateAddressView(int type) {
        hideAllAddresses();

        switch (type) {
            case 1:
                firstaddACTV.setVisibility(View.VISIBLE);
                break;

            case 2:
                firstaddACTV.setVisibility(View.VISIBLE);
                lastaddACTV.setVisibility(View.VISIBLE);
                break;

            case 3:
                firstaddACTV.setVisibility(View.VISIBLE);
                lastaddACTV.setVisibility(View.VISIBLE);
                firstCB.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the second box's space, so the first box stays
                // in the same place as in mode 4.
                secondCB.setVisibility(View.INVISIBLE);
                adviaRL.setVisibility(View.VISIBLE);
                break;

            case 4:
                firstaddACTV.setVisibility(View.VISIBLE);
                lastaddACTV.setVisibility(View.VISIBLE);
                adviaRL.setVisibility(View.VISIBLE);
                secondCB.setVisibility(View.VISIBLE);
                firstCB.setVisibility(View.VISIBLE);
                break;

            default:
                firstaddACTV.setVisibility(View.GONE);
                lastaddACTV.setVisibility(View.GONE);
                firstviaACTV.setVisibility(View.GONE);
                secondviaACTV.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets to the hidden state before updateAddressView turns fields back on. Via fields stay
     * hidden here even if their box remains ticked, until the box changes.
     */
    private void hideAllAddresses() {
        adviaRL.setVisibility(View.GONE);
        firstCB.setVisibility(View.INVISIBLE);
        secondCB.setVisibility(View.INVISIBLE);
        firstaddACTV.setVisibility(View.GONE);
        lastaddACTV.setVisibility(View.GONE);
        firstviaACTV.setVisibility(View.GONE);
        secondviaACTV.setVisibility(View.GONE);

    }

    /**
     * Empty text means reverse geocoding the point; otherwise the text is geocoded by name. Up to
     * five results are requested and only the first is kept, and null is returned when there are
     * none. Geocoder's IOException is passed up to loadMap.
     */
    private Address getAddress(String text, LatLng point) throws IOException {
        List<Address> addresses;
        Address addr = null;
        Geocoder geoCoder = new Geocoder(getActivity());

        if (TextUtils.isEmpty(text))
            addresses = geoCoder.getFromLocation(point.latitude, point.longitude, 5);
        else
            addresses = geoCoder.getFromLocationName(text, 5);

        if (addresses != null && addresses.size() > 0) addr = addresses.get(0);

        return addr;
    }

    private boolean isEmpty(AutoCompleteTextView editText) {
        // Trimming means a field holding only spaces, such as the single space set on focus,
        // counts as empty.
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * Clears map overlays, the point list and the route totals together, so getDistanceInKM and
     * getDurationInMinute reflect only routes requested after the redraw.
     */
    private void clearMap() {
        mMap.clear();
        points.clear();
        legs.clear();
    }

    /**
     * Builds the fields sent to geoCodeNewService. formatedAddress joins feature name twice, then
     * locality and admin area; for example feature "10", locality "Springfield" and admin "Ohio"
     * give "10 10, Springfield, Ohio". A null part becomes the text "null" in that string.
     */
    private MyAddress printAddress(Address address) {
        MyAddress myAddress = new MyAddress();
        String streetAddress = address.getAddressLine(0);
        String city = address.getLocality();
        String state = address.getAdminArea();
        String countryName = address.getCountryName();
        String postalCode = address.getPostalCode();
        String knownName = address.getFeatureName();
        Log.e("address", "" + streetAddress);
        Log.e("city", "" + city);
        Log.e("state", "" + state);
        Log.e("country", "" + countryName);
        Log.e("postalCode", "" + postalCode);
        Log.e("knownName", "" + knownName);
        Log.e("getSubAdminArea", "" + address.getSubAdminArea());
        Log.e("getFeatureName", "" + address.getFeatureName());
        Log.e("getSubLocality", "" + address.getSubLocality());

        // amdAddress takes the first address line; the line below turns a null into "" and strips
        // any "null" substring from it.
        myAddress.amdAddress = streetAddress;
        myAddress.formatedAddress = knownName + " " + address.getFeatureName() +
                ", " + city + ", " + state;
        myAddress.streetName = knownName==null?"":knownName;
        myAddress.zip = postalCode==null?"":postalCode;
        myAddress.country = countryName==null?"":countryName;
        // region holds the locality.
        myAddress.region = city == null ? "" : city;
        myAddress.amdAddress = myAddress.amdAddress == null ? "" : myAddress.amdAddress.replace("null", "");

        return myAddress;
    }

    /**
     * Resolves text or a point to an Address, optionally posts it for a server id, stores it in
     * the slot named by type and redraws the whole map. A geocoding exception or no result leaves
     * every slot and the map untouched.
     */
    private void loadMap(String text, LatLng latLng, int type, String placeId, boolean getGeoCode) {
        try {
            Address address = getAddress(text, latLng);
            Log.e("address", new Gson().toJson(address));
            if (address != null) {
                MyAddress myAddress = printAddress(address);
                // Typed text wins over the geocoder's built string as formatedAddress; an empty
                // text, as from geoCodeIdDetailsApi, keeps the built one.
                myAddress.formatedAddress = TextUtils.isEmpty(text) ? myAddress.formatedAddress : text;

                // The server call is asynchronous; the id for this slot appears later in
                // getGeoCodeFromServer, after the map below has already been redrawn.
                if (getGeoCode)
                    getGeoCodeFromServer(myAddress, new LatLng(address.getLatitude(), address.getLongitude()), placeId, type);

                switch (type) {
                    case SOURCE_ADDRESS:
                        fromAddress = address;
                        break;

                    case DESTINATION_ADDRESS:
                        toAddress = address;
                        break;

                    case V1_ADDRESS:
                        viaAddress1 = address;
                        break;

                    case V2_ADDRESS:
                        viaAddress2 = address;
                        break;
                }

                // Redrawing from scratch after every change keeps markers and legs in step with
                // the four slots.
                clearMap();
                reloadMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a marker for each filled slot, collects their positions for the bounds, then requests
     * one driving route per consecutive pair of stops.
     */
    private void reloadMap() {
        if (fromAddress != null) {
            LatLng latLng = new LatLng(fromAddress.getLatitude(), fromAddress.getLongitude());
            // The car and start markers sit on the same point, each with its own bitmap.
            Marker marker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("Car Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(car_marker))
                    .draggable(true));
            // Tags 0 to 4 mark car, start, first via, second via and destination markers, in that
            // order.
            marker.setTag(0);
            Marker marker2 = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("First Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(start_marker))
                    .draggable(true));
            marker2.setTag(1);

            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            markersList.add(options);

            // The camera first moves to the start at zoom 7; zoom_maplocation then queues a fit to
            // all collected points once the map has loaded.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(fromAddress.getLatitude(),
                            fromAddress.getLongitude()))
                    .zoom(7)
                    .build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

        if (toAddress != null) {
            LatLng latLng = new LatLng(toAddress.getLatitude(), toAddress.getLongitude());
            Marker marker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("Last Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(home_marker))
                    .draggable(true));
            marker.setTag(4);

            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            markersList.add(options);
        }

        if (viaAddress1 != null) {
            LatLng latLng = new LatLng(viaAddress1.getLatitude(), viaAddress1.getLongitude());
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .title("First via Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(via_marker));
            mkV1 = mMap.addMarker(options);
            mkV1.setDraggable(true);
            mkV1.setTag(2);
            markersList.add(options);
        }

        if (viaAddress2 != null) {
            LatLng latLng = new LatLng(viaAddress2.getLatitude(), viaAddress2.getLongitude());
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .title("Second via Address")
                    .icon(BitmapDescriptorFactory.fromBitmap(via_marker));
            mkV2 = mMap.addMarker(options);
            mkV2.setDraggable(true);
            mkV2.setTag(3);
            markersList.add(options);
        }

        zoom_maplocation();

        // The most complete chain wins. For example, with start, second via and destination set
        // but no first via, the third branch sends two requests, steps 1 and 2. A start with no
        // destination requests nothing.
        if (fromAddress != null && viaAddress1 != null && viaAddress2 != null && toAddress != null) {
            getRoutes(fromAddress, viaAddress1, 1);
            getRoutes(viaAddress1, viaAddress2, 2);
            getRoutes(viaAddress2, toAddress, 3);
        } else if (fromAddress != null && viaAddress1 != null && toAddress != null) {
            getRoutes(fromAddress, viaAddress1, 1);
            getRoutes(viaAddress1, toAddress, 2);
        } else if (fromAddress != null && viaAddress2 != null && toAddress != null) {
            getRoutes(fromAddress, viaAddress2, 1);
            getRoutes(viaAddress2, toAddress, 2);
        } else if (fromAddress != null && toAddress != null) {
            getRoutes(fromAddress, toAddress, 1);
        }

    }

    // totals over the route legs
    private String getDistanceInKM() {
        // Sums the stored leg distances in metres on a starting value of 1, then divides by 1000
        // to one decimal. For example legs of 1200 and 3400 give 4601, which formats as "4.6";
        // String.format uses the device locale, so the separator may be a comma.
        int distance = 1;
        for (Map.Entry<String, Dst> entry : legs.entrySet()) {
            distance = distance + entry.getValue().distance;
        }
        String d = String.format("%.1f", distance / 1000f);
        Log.e("distance", d + " km");
        return d;
    }

    private String getDurationInMinute() {
        // Sums leg durations in seconds and rounds to whole minutes; for example 754 and 1210 give
        // 1964 seconds, 32.73 minutes, returned as "33". No legs give "0".
        int duration = 0;
        for (Map.Entry<String, Dst> entry : legs.entrySet()) {
            duration = duration + entry.getValue().duration;
        }
        String d = "" + Math.round(duration / 60f);
        Log.e("duration", d + " min");
        return d;
    }

    // route from one address to the next
    private void getRoutes(Address addrA, Address addrB, final int step) {
        // Requests driving directions between two coordinates written as "lat,lng". The polyline
        // is drawn and the first leg's distance and duration are stored under step, so legs fill
        // in only as replies arrive.
        String origin = "" + addrA.getLatitude() + "," + addrA.getLongitude();
        String destination = "" + addrB.getLatitude() + "," + addrB.getLongitude();
        String key = "YOUR_GOOGLE_MAPS_API_KEY";
        String mode = "driving";

        RetroClient.getGoogleRetroClient().create(ApiService.class)
                .getDirections(origin, destination, false, mode, key)
                .enqueue(new Callback<RoutesDetail>() {
                    @Override
                    public void onResponse(Call<RoutesDetail> call, Response<RoutesDetail> response) {
                        if (response.body() != null && response.body().getRoutes() != null && response.body().getRoutes().size() > 0) {
                            Log.e("getRoute:", new Gson().toJson(response.body().getRoutes()));
                            // query left out so the key stays out of the log
                            Log.e("URL:", response.raw().request().url().newBuilder().query(null).build().toString());
                            for (RoutesDetail.Route route : response.body().getRoutes()) {
                                // The overview polyline comes encoded; PolyUtil.decode turns it
                                // into the points drawn in blue at width 10.
                                List<LatLng> polyList = PolyUtil.decode(route.getOverviewPolyLine().getPoints());
                                PolylineOptions options = new PolylineOptions();
                                options.color(Color.BLUE);
                                options.width(10);
                                options.addAll(polyList);

                                // Only the first leg of each route is read. If the reply holds
                                // several routes, each is drawn and the last one's leg replaces
                                // the earlier entry for this step.
                                if (route.getLegs() != null && route.getLegs().size() > 0) {
                                    int distance = route.getLegs().get(0).getDistance().getValue();
                                    int duration = route.getLegs().get(0).getDuration().getValue();
                                    Dst dst = new Dst(distance, duration);
                                    legs.put(step + "", dst);
                                }

                                // mMap must still be the map that clearMap last cleared; a reply
                                // arriving after a newer redraw still adds its line to the current
                                // map.
                                mMap.addPolyline(options);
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

    private AvailableServicesModel getSelectedServiceModel() {
        // A service must be selected, since the spinner position indexes availableServices
        // directly.
        int selectedPosition = serviceSP.getSelectedItemPosition();
        return availableServices.get(selectedPosition);
    }

    private boolean isProduct() {
        // A service counts as a product service when its IsProduct flag equals 1.
        return getSelectedServiceModel().getIsProduct() == 1;
    }

    /**
     * Set from the chosen service in both selection paths.
     */
    private String geoCodeId = null;

    /**
     * Posts the address fields, coordinates and place id to geoCodeNewService, each turned into
     * text, so a null field goes out as "null". A null body or a failure leaves the slot's id and
     * address as they were.
     */
    private void getGeoCodeFromServer(MyAddress myAddress, LatLng latLng, String placeId, int type) {
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);

        Log.e("TYPE", type + "------------------------------------------------");
        Log.e("Id", "" + prefModel.getUserId());
        Log.e("AmendedAddress", "" + myAddress.amdAddress);
        Log.e("StreetName", "" + myAddress.streetName);
        Log.e("FormattedAddress", "" + myAddress.formatedAddress);
        Log.e("Region", "" + myAddress.region);
        Log.e("Country", "" + myAddress.country);
        Log.e("Zip", "" + myAddress.zip);
        Log.e("Latitude", "" + latLng.latitude);
        Log.e("Longitude", "" + latLng.longitude);
        Log.e("PlaceId", "" + placeId);
        Log.e("END", "----------------------------------------------------------");

        apiService.geoCodeNewService(
                "" + prefModel.getUserId(),
                "" + myAddress.amdAddress,
                "" + myAddress.streetName,
                "" + myAddress.formatedAddress,
                "" + myAddress.region,
                "" + myAddress.country,
                "" + myAddress.zip,
                "" + latLng.latitude,
                "" + latLng.longitude,
                "" + placeId)
                .enqueue(new Callback<GeoCodeNewModel>() {
                    @Override
                    public void onResponse(Call<GeoCodeNewModel> call,
                                           Response<GeoCodeNewModel> response) {
                        // The body is logged before the null check, so a failed reply logs "null".
                        Log.e("getGeoCodeFromServer", "" + new Gson().toJson(response.body()));
                        if (response.body() != null) {

                            int id = response.body().getId();
                            String amdAddress = response.body().getAmendedAddress();

                            // type carries the SOURCE_ADDRESS to V2_ADDRESS value given to
                            // loadMap. The source id lands in From_Address_id and the destination id
                            // in Last_Address_id. booking_verify_Api then sends them, in that
                            // order, as the from and to ids.
                            switch (type) {
                                case SOURCE_ADDRESS:
                                    From_Address_id = "" + id;
                                    From_AmendedAddress = amdAddress;
                                    break;
                                case DESTINATION_ADDRESS:
                                    Last_Address_id = "" + id;
                                    Last_AmendedAddress = amdAddress;
                                    break;
                                case V1_ADDRESS:
                                    firstvia_Address_id = "" + id;
                                    firstvia_AmendedAddress = amdAddress;
                                    break;
                                case V2_ADDRESS:
                                    secondvia_Address_id = "" + id;
                                    secondvia_AmendedAddress = amdAddress;
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeoCodeNewModel> call, Throwable t) {
                        Log.e("getGeoCode error", t.getMessage());
                    }
                });
    }

    /**
     * Returns the given id, or the selected service's own geo code id when it is empty; for
     * example an empty From_Address_id with a service geo code of 57 gives "57".
     */
    private String getGeoCodeID(String placeId) {
        int selectedPosition = serviceSP.getSelectedItemPosition();
        AvailableServicesModel model = availableServices.get(selectedPosition);
        if (TextUtils.isEmpty(placeId))
            placeId = "" + model.getGeoCodeId();

        return placeId;
    }

    private void booking_new_Api() {
        // Totals are taken from legs at this moment, so route replies still in flight are not
        // counted.
        total_time = getDurationInMinute();
        String distance = getDistanceInKM();

        HashMap<String, String> params = new HashMap<>();

        // available service .......
        int selectedPosition = serviceSP.getSelectedItemPosition();
        // The service model is read by spinner position, as in getSelectedServiceModel.
        AvailableServicesModel model = availableServices.get(selectedPosition);

        Log.e("bookingTime", dateTV.getText().toString() + " " + timeTV.getText().toString());
        // An address not picked falls back to the service's own geo code (getGeoCodeID); the
        // start id is kept in From_Address_id and the end id in Last_Address_id.
        params.put("UserId", prefModel.getUserId());
        params.put("BookingTypeAreaId", "" + model.getBookingTypeAreaId());
        params.put("BookingTime", dateTV.getText().toString() + " " + timeTV.getText().toString());
        params.put("GeoCodeFromId", getGeoCodeID(From_Address_id));
        params.put("GeoCodeToId", getGeoCodeID(Last_Address_id));
        params.put("GeoCodeVia1Id", firstvia_Address_id);
        params.put("GeoCodeVia2Id", secondvia_Address_id);
        params.put("GeoCodeVia1AmdAddres", firstvia_AmendedAddress);
        params.put("GeoCodeVia2AmdAddres", secondvia_AmendedAddress);
        params.put("GeoCodeFromAmdAddres", From_AmendedAddress);
        params.put("GeoCodeToAmdAddres", Last_AmendedAddress);
        // The car location reuses the start's id and amended address, matching the car marker
        // drawn on the start point.
        params.put("GeoCodeCarLocationId", getGeoCodeID(From_Address_id));
        params.put("GeoCodeCarLocationAmdAddres", From_AmendedAddress);
        params.put("StatusId", "4");
        params.put("Distance", distance);
        params.put("EstimatedTravelingTime", total_time);

        AppConstant.progressbar(getActivity(), getString(R.string.loading));

        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingNewService(params)
                .enqueue(new Callback<BookingNewModel>() {
                    @Override
                    public void onResponse(Call<BookingNewModel> call,
                                           Response<BookingNewModel> response) {
                        AppConstant.progressbar_dismiss();

                        Log.e("params", new Gson().toJson(response.raw().request().body()));

                        Log.e("bookingNewResponse", "code: " + response.code() + " " + new Gson().toJson(response.body()));

                        // On success, BookingId is stored and the time option panel is filled with
                        // the server's addresses, price and phone. BookingTime_Options then runs,
                        // and the rest of the flow depends on it.
                        if (response.body() != null && response.isSuccessful()) {

                            Log.d("BookingNew_response", new Gson().toJson(response.body()));

                            dialogRL.setVisibility(View.GONE);
                            bookingoptionLL.setVisibility(View.VISIBLE);
                            verifyLL.setVisibility(View.GONE);

                            BookingId = "" + response.body().getBookingId();

                            toaddressTV.setText(response.body().getGeoCodeToAmdAddres());
                            fromaddressTV.setText(response.body().getGeoCodeFromAmdAddres());
                            amountTV.setText(response.body().getPriceDisplay());
                            amobile_ET.setText(response.body().getTelephone());
                            BookingTime_Options();
                        } else {
                            // Any unsuccessful reply or null body parses the error for the log and
                            // reports status code 90.
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            Log.e("errorMessage", "" + new Gson().toJson(errorModel));
                            AppConstant.passstatus_code(getActivity(), 90);
                        }
                    }

                    @Override
                    public void onFailure(Call<BookingNewModel> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(getActivity(), t.getMessage());
                        Log.e("bookingNewError", t.getMessage());
                    }
                });
    }

    private double getTotalPrice() {
        // Sums price times quantity over the shared cart, skipping null entries; for example two
        // items at 4.5 and one at 3 give 12.0.
        double totalPrice = 0;
        Iterator myVeryOwnIterator = MyPref.Order.cartProducts.entrySet().iterator();
        while (myVeryOwnIterator.hasNext()) {
            Map.Entry<String, CartProductModel> next = (Map.Entry) myVeryOwnIterator.next();
            CartProductModel model = next.getValue();
            if (model != null) totalPrice += model.price * model.quantity;
        }

        return totalPrice;
    }

    private void retail_product_new() {

        // The total is computed before the request, so products added to the cart afterwards are
        // not included.
        double totalPrice = getTotalPrice(); // get total price
        AppConstant.progressbar(getActivity(), getString(R.string.loading));

        RetroClient.getRetroClient()
                .create(ApiService.class)
                .retailOrderNewService(
                        "1",
                        "" + BookingId,
                        "" + orderStatusId,
                        totalPrice,
                        "" + prefModel.getUserId(),
                        "" + orderNote)
                .enqueue(new Callback<RetailProductNewModel>() {
                    @Override
                    public void onResponse(Call<RetailProductNewModel> call,
                                           Response<RetailProductNewModel> response) {
                        AppConstant.progressbar_dismiss();
                        Log.e("retailOrderNew", "" + new Gson().toJson(response.body()));
                        if (response.body() != null) {
                            // The new order id is passed as text to MyApplication.updateProduct; a
                            // null body shows the parsed error message instead.
                            MyApplication.get().updateProduct(response.body().getId() + "");
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), "" + errorModel.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<RetailProductNewModel> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }
                });

    }

    // server date-time to display time......
    private String parseDate(String time) {
        // Turns a server time such as one ending 14:30:00 into "02:30 PM". Any parse failure
        // returns an empty string, and the AM/PM marker follows the device locale.
        String date = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            return outputFormat.format(inputFormat.parse(time));
        } catch (Exception e) {
        }

        return date;
    }

    private void BookingTime_Options() {
        // Fetches time options for BookingId and fills one or two radio buttons. When the selected
        // service is a product service, it then creates the retail order.
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingTimeOptionService(BookingId)
                .enqueue(new Callback<List<BookingTimeOptionModel>>() {
                    @Override
                    public void onResponse(Call<List<BookingTimeOptionModel>> call, Response<List<BookingTimeOptionModel>> response) {
                        if (response.body() != null && response.body().size() > 0) {
                            Log.e("timeOptions", "" + new Gson().toJson(response.body()));
                            BookingTimeOptionModel mTimeOptionModel, mTimeOptionModel2;
                            int size = response.body().size();
                            // Only one or two options are handled; any other count leaves the
                            // buttons and headers as they were, while the product step below still
                            // runs.
                            switch (size) {
                                case 1:
                                    mTimeOptionModel = response.body().get(0);
                                    String costheader = mTimeOptionModel.getPriceHdrText();
                                    String avialableheader = mTimeOptionModel.getTimeHdrText();
                                    // With a single option, selectedtime is set directly and the
                                    // second button is hidden.
                                    selectedtime = mTimeOptionModel.getTimeOptions();
                                    firstavailabletimeRB.setText(parseDate(selectedtime));
                                    firstavailabletimeRB.setTag(selectedtime);
                                    firstavailabletimeRB.setChecked(true);
                                    secondavialabletimeRB.setVisibility(View.GONE);
                                    avialableheadertimeTV.setText(avialableheader);
                                    costheaderTV.setText(costheader);
                                    break;
                                case 2:
                                    mTimeOptionModel = response.body().get(0);
                                    mTimeOptionModel2 = response.body().get(1);
                                    // With two options, both headers are taken from the second
                                    // entry, and selectedtime is left to the radio group listener.
                                    String costheader2 = mTimeOptionModel2.getPriceHdrText();
                                    String avialableheader2 = mTimeOptionModel2.getTimeHdrText();
                                    String dateTime = mTimeOptionModel.getTimeOptions();
                                    String dateTime2 = mTimeOptionModel2.getTimeOptions();

                                    // setChecked runs before setTag, so a listener fired by this
                                    // change reads the tag the button held before.
                                    firstavailabletimeRB.setChecked(true);
                                    firstavailabletimeRB.setTag(dateTime);
                                    firstavailabletimeRB.setText(parseDate(dateTime));

                                    secondavialabletimeRB.setVisibility(View.VISIBLE);
                                    secondavialabletimeRB.setTag(dateTime2);
                                    secondavialabletimeRB.setText(parseDate(dateTime2));
                                    avialableheadertimeTV.setText(avialableheader2);
                                    costheaderTV.setText(costheader2);
                                    break;
                            }

                            // isProduct() tests the selected service's IsProduct flag.
                            if (isProduct()) retail_product_new();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<BookingTimeOptionModel>> call, Throwable t) {
                    }
                });
    }

    /* ......................................Booking Verify Api...........................................  */
    private void booking_verify_Api() {

        // Reformats selectedtime for the server as, for example, "Tue 14 May @ 14:30". A parse
        // failure keeps dateString's earlier value, or null, which is then sent as "null".
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        SimpleDateFormat outputDateFormat = new SimpleDateFormat("E dd MMM @ HH:mm");
        try {
            dateString = outputDateFormat.format(inputDateFormat.parse(selectedtime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("BookingId", "" + BookingId);
        Log.e("BookingTime", "" + dateString);
        Log.e("GeoCodeFromId", "" + From_Address_id);
        Log.e("GeoCodeToId", "" + Last_Address_id);
        Log.e("StartMeetPoint", "" + startmeetET.getText().toString());
        Log.e("DestinationMeetPoint", "" + destinationmeetET.getText().toString());

        AppConstant.progressbar(getActivity(), getString(R.string.loading));

        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingVerificationService("" + BookingId,
                        "" + dateString,
                        "" + From_Address_id,
                        "" + Last_Address_id,
                        "" + startmeetET.getText().toString(),
                        "" + destinationmeetET.getText().toString())

                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        AppConstant.progressbar_dismiss();

                        // Only a 200 reply moves on to the verify panel and loads vehicles and
                        // cards; any other shows the server's message.
                        if (response.code() != 200) {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), errorModel.getMessage());
                            return;
                        }
                        Log.e("bookingVerifService", "" + String.valueOf(response.body()));
                        // Vehicles and cards load in parallel here, with two separate progress
                        // indicators.
                        vehiclelist_APi();
                        cardList_Api();
                        dialogRL.setVisibility(View.GONE);
                        bookingoptionLL.setVisibility(View.GONE);
                        verifyLL.setVisibility(View.VISIBLE);
                        aver_dateTV.setText(dateString);
                        // The verify panel pairs the start meet point with toaddressTV and the
                        // destination meet point with fromaddressTV, each joined by a comma.
                        aver_firstaddTV.setText(startmeetET.getText().toString() +
                                "," + toaddressTV.getText().toString());
                        aver_lastaddTV.setText(destinationmeetET.getText().toString() +
                                "," + fromaddressTV.getText().toString());
                        aver_amountTV.setText(amountTV.getText().toString());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }
                });
    }

    /*..........................................Booking Confirm Api.......................................................  */
    private void booking_confirm_Api() {
        // Sends the booking id, chosen card and vehicle, mobile number and notes with the fixed
        // value 4.
        AppConstant.progressbar(getActivity(), getString(R.string.loading));
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingConfirmService("" + BookingId,
                        "" + selectedcardid,
                        "" + selectedvehicleid,
                        "" + amobile_ET.getText().toString(),
                        "" + anotesET.getText().toString(),
                        4)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        AppConstant.progressbar_dismiss();

                        // On a 200 reply it reports status code 219 and opens DrwaerActivity with
                        // the extra "velue" set to "1"; any other code shows the server's error
                        // message.
                        if (response.code() == 200) {
                            AppConstant.passstatus_code(getActivity(), 219);

                            Bundle bundle = new Bundle();
                            bundle.putString("velue", "1");
                            Intent intent = new Intent(getActivity(), DrwaerActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(getActivity(), t.getMessage());
                    }
                });
    }

    /* ................................Select vehicle set in BookinConfirm...................................*/
    public void vehiclelist_APi() {
        // Uses its own ProgressDialog, closed only by this request's callbacks, separate from the
        // AppConstant progress that cardList_Api opens in the same step.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.loading));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        RetroClient.getRetroClient()
                .create(ApiService.class)
                .vehicleListService(prefModel.getUserId())
                .enqueue(new Callback<List<VehicleListModel>>() {
                    @Override
                    public void onResponse(Call<List<VehicleListModel>> call, Response<List<VehicleListModel>> response) {
                        dialog.dismiss();
                        // Only a 200 reply with a body updates the spinner; errors and failures
                        // just close the dialog.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                updateVehicleList(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Replaces the vehicle list and spinner only for a non-empty list; an empty or null list keeps
     * the old spinner and selectedvehicleid.
     */
    private void updateVehicleList(List<VehicleListModel> response) {
        if (response != null && response.size() > 0) {
            vehicleListModels = new ArrayList<>();
            vehicleListModels.addAll(response);
            vehicleSP.setVisibility(View.VISIBLE);
            VehicleSpinnerAdapter adapter;
            adapter = new VehicleSpinnerAdapter(getActivity(),
                    android.R.layout.simple_spinner_item,
                    vehicleListModels);
            vehicleSP.setAdapter(adapter);
            // Each selection, including the spinner's own report of its first item, writes that
            // vehicle's id into selectedvehicleid.
            vehicleSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0,
                                           View arg1, int position, long id) {
                    VehicleListModel model = adapter.getItem(position);
                    selectedvehicleid = "" + model.getId();
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }

    /*......................................Card list Api..................................... */
    public void cardList_Api() {

        // Loads the user's cards by user id and type; any non-200 reply shows the parsed error
        // message, while a failure only closes the progress.
        AppConstant.progressbar(getActivity(), getString(R.string.loading));
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .customerCardListService(prefModel.getUserId(), prefModel.getUserType())
                .enqueue(new Callback<List<CardListModel>>() {
                    @Override
                    public void onResponse(Call<List<CardListModel>> call, Response<List<CardListModel>> response) {

                        AppConstant.progressbar_dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            updateCardList(response.body());
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(getActivity(), errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CardListModel>> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                    }
                });
    }

    /**
     * As with vehicles, an empty reply keeps the previous list, and the spinner's selection
     * callback sets selectedcardid.
     */
    private void updateCardList(List<CardListModel> response) {
        if (response != null && response.size() > 0) {
            cardListModels = new ArrayList<>();
            cardListModels.addAll(response);

            CardSpinnerAdapter adapter;
            adapter = new CardSpinnerAdapter(getActivity(),
                    android.R.layout.simple_spinner_item,
                    cardListModels);
            cardSP.setAdapter(adapter);

            cardSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0,
                                           View arg1, int position, long id) {
                    CardListModel model = adapter.getItem(position);
                    selectedcardid = "" + model.getId();
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }

    // for zoom level in map
    private void zoom_maplocation() {
        // Fits the camera to every collected marker position with 50 pixels of padding. The move
        // is done in the map-loaded callback, and any exception from it is caught and printed.
        builder = new LatLngBounds.Builder();
        for (MarkerOptions options : markersList) {
            builder.include(options.getPosition());
        }

        cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);

        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                try {
                    mMap.animateCamera(cu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super; the ProductActivity result from request code 101 is not handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the fields sent to geoCodeNewService; region carries the city.
     */
    private class MyAddress {
        public String amdAddress;
        public String formatedAddress;
        public String streetName;
        public String region;
        public String country;
        public String zip;
    }

    /**
     * One route leg as read from a directions reply: distance in metres and duration in seconds,
     * summed by getDistanceInKM and getDurationInMinute.
     */
    public class Dst {
        public int distance, duration;

        public Dst(int distance, int duration) {
            this.distance = distance;
            this.duration = duration;
        }
    }

    /**
     * A time picker dialog that snaps the minute wheel to 15-minute steps as the user scrolls.
     */
    public class TimePickerDialogs extends TimePickerDialog {
        private final int TIME_PICKER_INTERVAL = 15;
        private boolean mIgnoreEvent = false;

        public TimePickerDialogs(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
            super(context, callBack, hourOfDay, minute, is24HourView);
        }

        @Override
        public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
            // setCurrentMinute below fires onTimeChanged again; this flag makes that nested call
            // return at once.
            if (mIgnoreEvent)
                return;

            // Rounds an off-step minute down to its quarter, except one past a quarter, which
            // jumps up. For example 7 becomes 0, 16 becomes 30, 59 becomes 45 and 46 becomes 60,
            // which wraps to 0.
            int minutes = minute % TIME_PICKER_INTERVAL;
            if (minutes != 0) {

                int minuteFloor = minute - minutes;
                minute = minuteFloor + (minute == minuteFloor + 1 ? TIME_PICKER_INTERVAL : 0);

                if (minute == 60)
                    minute = 0;

                // The flag is set only around the picker update, so the next real change from the
                // user is snapped again.
                mIgnoreEvent = true;
                picker.setCurrentMinute(minute);
                mIgnoreEvent = false;
            }
        }
    }

}
