/*
 * Runs the client's new-booking screen. It loads the user's bookable services, primary card and
 * primary vehicle, and lets the user pick a service, addresses, a date and a time. Booking then
 * goes through a strict chain of server calls: create, time options, time update, verification,
 * confirmation and UpdateBookingActivity, with a retail order added for product services. The
 * selected service's location type decides which address rows show and how buildParams fills the
 * start and end fields. Each picked address returns through onActivityResult and becomes a server
 * geocode id, either by registering a new address or by looking up an existing one. Retrofit
 * callbacks write that id into shared fields that later requests read.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Activity.PickLocationActivity;
import com.lannedor.scooterman.Client.Activity.ProductActivity;
import com.lannedor.scooterman.Client.Activity.UpdateBookingActivity;
import com.lannedor.scooterman.Client.Adapter.SearchLocationAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Controller.GeoAddress;
import com.lannedor.scooterman.Controller.MyApplication;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.BusinessTypeAdapter;
import com.lannedor.scooterman.constants.CartProductModel;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;
import com.lannedor.scooterman.dialogs.BusinessTypeSheet;
import com.lannedor.scooterman.dialogs.MeetPointDialog;
import com.lannedor.scooterman.dialogs.TimeOptionDialog;
import com.lannedor.scooterman.models.AvailableServicesModel;
import com.lannedor.scooterman.models.BookingNewModel;
import com.lannedor.scooterman.models.BookingTimeOptionModel;
import com.lannedor.scooterman.models.CardListModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.GeoCodeIdModel;
import com.lannedor.scooterman.models.GeoCodeNewModel;
import com.lannedor.scooterman.models.RetailProductNewModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.models.VehicleListModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewBookingFragment extends Fragment implements View.OnClickListener {


    private TextView businessTitleText;
    private PrefModel prefModel;
    /**
     * Built only when the server returns more than one service and stays null otherwise, which is
     * why the title's click handler checks it before showing the sheet.
     */
    private BusinessTypeSheet availableServicesDialog;
    /**
     * The selected service. It is null until getAvailableServices answers, and isValidForm refuses
     * to book while it is still null.
     */
    private AvailableServicesModel availableServicesModel;
    private TextView textAddressFrom, textAddressTo, textViaAddress1, textViaAddress2;
    /**
     * Draws the start, end and via markers; its distance and duration values are read by
     * buildParams.
     */
    private MapFragment mapFragment;
    /**
     * Request codes passed to startActivityForResult. onActivityResult, registerNewAddress and
     * geoCodeIdDetailsApi switch on them to decide which address slot to fill.
     */
    private final int FROM_LOCATION = 100, TO_LOCATION = 101, VIA_LOCATION_1 = 102, VIA_LOCATION_2 = 103, CONFIRM_BOOKING = 201;
    private int locationType = 0;//0=service's own location,1=pick up service,2=two point service,3=one via point service,4=two via point service
    /**
     * Server geocode id and amended address for each slot. registerNewAddress or
     * geoCodeIdDetailsApi set them asynchronously, and isValidForm, buildParams and
     * updateBookingVerification read them. The via entries go back to null when their row is
     * deleted.
     */
    private String geoCodeFromId, geoCodeToId, geoCodeVia1Id, geoCodeVia2Id, fromAmdAddress, toAmdAddress, via1AmdAddress, via2AmdAddress;
    /**
     * Filled by getCards and getVehicles from the first entry flagged primary. bookingConfirm
     * sends "1" when either is still empty.
     */
    private String primaryCardId, primaryVehicleId;
    /**
     * Bound in setClickListener. Their text is sent as the booking time, so it must stay in
     * dd/MM/yyyy and HH:mm form.
     */
    private TextView dateText, timeText;
    /**
     * Meet-point text for start and end. It is seeded from a saved location's first address line,
     * then replaced by whatever MeetPointDialog returns, and sent with the verification request.
     */
    private String startMeetPointAddress,destinationMeetPointAddress;
    /** The basket's order status and note, written by ProductActivity. */
    public static String orderStatusId = "4", orderNote = "";

    public NewBookingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DrwaerActivity) getActivity()).settitleactivity("New Booking");
        prefModel = MyPref.getInstance().getPrefModel();
        mapFragment = MapFragment.get();
        businessTitleText = view.findViewById(R.id.businessTitleText);
        businessTitleText.setOnClickListener(v -> {
            if (null != availableServicesDialog)
                availableServicesDialog.show(getChildFragmentManager(), "");
        });
        // Both lookups run in the background and only fill primaryCardId and primaryVehicleId;
        // nothing waits for them.
        getCards();
        getVehicles();
        // Must run before getToday and the theme block below, because this is where dateText and
        // timeText are looked up; calling them earlier would hit null fields.
        setClickListener();
        // Asynchronous: the first service is applied when the reply arrives, so until then no
        // address rows change and isValidForm rejects booking.
        getAvailableServices();
        getToday();

        // The theme is optional; without a stored theme the layout's own colours stay. ColourA
        // tints the title and both buttons, and ColourC colours the date and time text.
        UiDesignModel uiDesignModel = MyPref.getInstance().getUserAppTheme();
        if (uiDesignModel != null) {
            AppConstant.setBackgroundTintColor(businessTitleText, uiDesignModel.getColourA());
            AppConstant.setBackgroundTintColor(getView().findViewById(R.id.bookBT), uiDesignModel.getColourA());
            AppConstant.setBackgroundTintColor(getView().findViewById(R.id.basketBtn), uiDesignModel.getColourA());
            dateText.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            timeText.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
        }
    }

    /**
     * Pre-fills date and time with the current moment (a quarter past nine reads "09:15"), so an
     * untouched form books for now.
     */
    private void getToday() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        dateText.setText(simpleDateFormat.format(c.getTime()));
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeText.setText(timeFormat.format(c.getTime()));
    }

    /**
     * Attached only to the multi-service sheet. Choosing an entry clears the shown addresses
     * before switching, because the address rows differ between location types.
     */
    private BusinessTypeAdapter.ItemClickListener serviceItemClickListener = new BusinessTypeAdapter.ItemClickListener() {
        @Override
        public void onItemClick(AvailableServicesModel servicesModel) {
            clearAddressText();
            availableServicesModel = servicesModel;
            availableServicesDialog.dismiss();
            updateAvailableServicesUI();
        }

    };

    /**
     * Applies the selected service to the screen. populateBookingUi hides every optional row
     * first, so the time box and basket flags must be applied after it or they would be hidden
     * again.
     */
    private void updateAvailableServicesUI() {
        textAddressFrom.setHint(availableServicesModel.getLocationDesciption());
        mapFragment.setBTAId("" + availableServicesModel.getBookingTypeAreaId());
        businessTitleText.setText(availableServicesModel.getBookingTypeAreaName());
        populateBookingUi(availableServicesModel.getLocationSingle());
        // A timeBoxActive of 1 shows the date and time row. Any other value hides it, and the
        // booking then carries the time pre-filled by getToday.
        boolean isTimeVisible = availableServicesModel.getTimeBoxActive() == 1;
        getView().findViewById(R.id.timeSelectionView).setVisibility(isTimeVisible ? View.VISIBLE : View.GONE);
        // Product services (isProduct 1) show the basket button and size box. updateBookingTime
        // reads the same flag to add a retail order.
        boolean isProduct = availableServicesModel.getIsProduct() == 1;
        getView().findViewById(R.id.basketBtn).setVisibility(isProduct ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.sizeBox).setVisibility(isProduct ? View.VISIBLE : View.GONE);
        TextView basketTitleText = getView().findViewById(R.id.basketTitle);
        basketTitleText.setText(availableServicesModel.getBasketTitle());
    }


    private void clearAddressText() {

        textAddressFrom.setText("");
        textAddressTo.setText("");
        textViaAddress1.setText("");
        textViaAddress2.setText("");
    }

    /**
     * Stores the service's location type and shows the address rows it needs. Type 1 shows the
     * start row, 2 shows start and end, and 3 and 4 also show the add-via button. Type 0, or any
     * value not listed, leaves every row hidden. The map is reset first so markers from the
     * previous service disappear.
     */
    private void populateBookingUi(int locationType) {

        mapFragment.reset();
        this.locationType = locationType;
        resetBookingUi();
        switch (locationType) {
            case 0:
                break;
            case 1:
                getView().findViewById(R.id.fromView).setVisibility(View.VISIBLE);
                break;
            case 2:
                getView().findViewById(R.id.fromView).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.toView).setVisibility(View.VISIBLE);
                break;
            case 3:
            // Types 3 and 4 look the same here; the addViaView branch of onClick decides whether
            // one or two via rows may open.
            case 4:
                getView().findViewById(R.id.fromView).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.toView).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.addViaView).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Looks up the date, time and address views and routes every tappable view to onClick.
     * Underline is OR-ed into the existing paint flags so other flags stay set.
     */
    private void setClickListener() {
        dateText = getView().findViewById(R.id.dateTV);
        timeText = getView().findViewById(R.id.timeTV);

        textAddressFrom = getView().findViewById(R.id.textAddressFrom);
        textAddressFrom.setOnClickListener(this);
        textAddressTo = getView().findViewById(R.id.textAddressTo);
        textAddressTo.setOnClickListener(this);
        textViaAddress1 = getView().findViewById(R.id.textViaAddress1);
        textViaAddress1.setOnClickListener(this);
        textViaAddress2 = getView().findViewById(R.id.textViaAddress2);
        textViaAddress2.setOnClickListener(this);

        textAddressFrom.setPaintFlags(textAddressFrom.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textAddressTo.setPaintFlags(textAddressTo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViaAddress1.setPaintFlags(textViaAddress1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViaAddress2.setPaintFlags(textViaAddress2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        getView().findViewById(R.id.deleteVia1).setOnClickListener(this);
        getView().findViewById(R.id.deleteVia2).setOnClickListener(this);

        getView().findViewById(R.id.addViaView).setOnClickListener(this);

        getView().findViewById(R.id.dateLL).setOnClickListener(this);
        getView().findViewById(R.id.timeLL).setOnClickListener(this);
        getView().findViewById(R.id.bookBT).setOnClickListener(this);
        getView().findViewById(R.id.basketBtn).setOnClickListener(this);
    }

    /**
     * Hides every optional row and the basket button; it changes no texts and no stored geocode
     * ids.
     */
    private void resetBookingUi() {
        getView().findViewById(R.id.fromView).setVisibility(View.GONE);
        getView().findViewById(R.id.toView).setVisibility(View.GONE);
        getView().findViewById(R.id.viaView1).setVisibility(View.GONE);
        getView().findViewById(R.id.viaView2).setVisibility(View.GONE);
        getView().findViewById(R.id.addViaView).setVisibility(View.GONE);
        getView().findViewById(R.id.timeSelectionView).setVisibility(View.GONE);
        getView().findViewById(R.id.basketBtn).setVisibility(View.GONE);
    }

    private void getAvailableServices() {

        AppConstant.progressbar(getActivity(), getString(R.string.loading));
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);

        // Asks the server which services this user may book.
        apiService.bookingAvailableService(prefModel.getUserId()).enqueue(new Callback<List<AvailableServicesModel>>() {
            @Override
            public void onResponse(Call<List<AvailableServicesModel>> call, Response<List<AvailableServicesModel>> response) {
                AppConstant.progressbar_dismiss();
                // Only a 200 with at least one entry counts. The first entry becomes the selected
                // service, and the pick sheet is built only for two or more entries, so with a
                // single service tapping the title does nothing.
                if (response.code() == 200
                        && (response.body() != null)
                        && response.body().size() > 0) {
                    businessTitleText.setText(response.body().get(0).getBookingTypeAreaName());
                    availableServicesModel = response.body().get(0);
                    updateAvailableServicesUI();
                    if (response.body().size() > 1) {
                        availableServicesDialog = new BusinessTypeSheet(response.body());
                        availableServicesDialog.setListener(serviceItemClickListener);
                    }
                } else {
                    // A missing body, an empty list or any other status shows status code 90
                    // through AppConstant.passstatus_code.
                    AppConstant.passstatus_code(getActivity(), 90);
                }
            }

            @Override
            public void onFailure(Call<List<AvailableServicesModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Each address row launches PickLocationActivity with its own request code and a title
        // extra; the pick comes back in onActivityResult.
        switch (view.getId()) {
            case R.id.bookBT:
                if (isValidForm()) {
                    createBooking();
                }
                break;
            case R.id.textAddressFrom:
                startActivityForResult(new Intent(getActivity(), PickLocationActivity.class).putExtra("name", "Start Location"), FROM_LOCATION);
                break;
            case R.id.textAddressTo:
                startActivityForResult(new Intent(getActivity(), PickLocationActivity.class).putExtra("name", "End Location"), TO_LOCATION);
                break;
            case R.id.textViaAddress1:
                startActivityForResult(new Intent(getActivity(), PickLocationActivity.class).putExtra("name", "Via Location 1"), VIA_LOCATION_1);
                break;
            case R.id.textViaAddress2:
                startActivityForResult(new Intent(getActivity(), PickLocationActivity.class).putExtra("name", "Via Location 2"), VIA_LOCATION_2);
                break;
            // Type 3 allows one via: the first tap opens via 1 and hides the button. Type 4 allows
            // two: the first tap opens via 1 and keeps the button, and the second tap opens via 2
            // and hides it.
            case R.id.addViaView:
                if (locationType == 3)/* via point */ {
                    getView().findViewById(R.id.viaView1).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.addViaView).setVisibility(View.GONE);
                    /*via 1/via 2*/
                } else if (locationType == 4) {
                    if (getView().findViewById(R.id.viaView1).getVisibility() == View.VISIBLE) {
                        getView().findViewById(R.id.viaView2).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.addViaView).setVisibility(View.GONE);
                    } else {
                        getView().findViewById(R.id.viaView1).setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Removing a via clears its text, map marker, id and address and brings the add button back.
            case R.id.deleteVia1:
                geoCodeVia1Id = via1AmdAddress = null;
                textViaAddress1.setText("");
                getView().findViewById(R.id.viaView1).setVisibility(View.GONE);
                getView().findViewById(R.id.addViaView).setVisibility(View.VISIBLE);
                mapFragment.setVia1Location(null);
                break;
            case R.id.deleteVia2:
                geoCodeVia2Id = via2AmdAddress = null;
                textViaAddress2.setText("");
                getView().findViewById(R.id.viaView2).setVisibility(View.GONE);
                getView().findViewById(R.id.addViaView).setVisibility(View.VISIBLE);
                mapFragment.setVia2Location(null);
                break;
            case R.id.dateLL:
                showDatePicker();
                break;
            case R.id.timeLL:
                showTimePicker();
                break;
            // Opens ProductActivity for the selected service's area, passing its id as a string
            // extra.
            case R.id.basketBtn:
                Intent intent = new Intent(getActivity(), ProductActivity.class);
                intent.putExtra("bookingTypeAreaId", "" + availableServicesModel.getBookingTypeAreaId());
                startActivityForResult(intent, TO_LOCATION);
                break;
        }
    }


    /**
     * Type 0 always passes. Type 1 needs a start id, and types 2 and above need a start and an end
     * id. A missing service or missing id shows a status-code message and blocks createBooking.
     */
    private boolean isValidForm() {
        boolean valid = true;
        if (null == availableServicesModel) {
            valid = false;
            AppConstant.passstatus_code(getActivity(), 318);
        } else if (locationType == 0) {
            valid = true;

        } else if ((locationType == 1) &&
                TextUtils.isEmpty(geoCodeFromId)) {
            // Geocode ids arrive asynchronously, so a row that already shows text can still fail
            // here until its lookup or registration reply has come back.
            valid = false;
            AppConstant.passstatus_code(getActivity(), 61);
        } else if ((locationType > 1) &&
                (TextUtils.isEmpty(geoCodeFromId) || TextUtils.isEmpty(geoCodeToId))) {
            valid = false;
            AppConstant.passstatus_code(getActivity(), 61);
        }
        return valid;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 999 is the confirmation screen opened by bookingConfirm, and a successful return
        // there calls the host activity's currentBooking. Every other OK result that carries data
        // is handled as a picked location.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            ((DrwaerActivity) getActivity()).currentBooking();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            String selectedAddressText = null;
            LatLng latLng = null;
            Address address = null;
            // PickLocationActivity returns a JSON PlaceResult under "result". isGoogleResult says
            // whether its prediction or its saved locationListModel is the filled part.
            String resultJson = data.getStringExtra("result");
            SearchLocationAdapter.PlaceResult result = new Gson().fromJson(resultJson, SearchLocationAdapter.PlaceResult.class);
            boolean isGoogleResult = data.getBooleanExtra("isGoogleResult", false);
            // Google predictions are geocoded on the device from their description and then
            // registered on the server to get an id. If the geocoder finds nothing, no
            // registration happens, so the slot's id and marker keep their earlier values and only
            // the text changes.
            if (isGoogleResult) {
                selectedAddressText = result.prediction.getDescription();
                String placeId = result.prediction.getPlaceId();
                address = GeoAddress.get().getAddress(getActivity(), selectedAddressText);
                if (address != null) {
                    GeoAddress.MyAddress model = GeoAddress.get().getFormatAddress(address);
                    Log.e("googleResultAddress", "" + new Gson().toJson(model));
                    latLng = new LatLng(address.getLatitude(), address.getLongitude());
                    registerNewAddress(model, latLng, placeId, requestCode);
                }
            } else {
                selectedAddressText = result.locationListModel.getStartDefaults();
                geoCodeIdDetailsApi(requestCode, "" + result.locationListModel.getGeoCodeId());
            }

            // Sets the row text at once. For saved locations, the start and end meet points are
            // seeded from the location's first address line.
            switch (requestCode) {
                case FROM_LOCATION:
                    if (address != null)
                        mapFragment.setStartLocation(new LatLng(address.getLatitude(), address.getLongitude()));


                    textAddressFrom.setText(selectedAddressText);

                    if (!isGoogleResult)
                          startMeetPointAddress= result.locationListModel.getAddress1();

                    break;
                case TO_LOCATION:
                    if (address != null)
                        mapFragment.setEndLocation(new LatLng(address.getLatitude(), address.getLongitude()));

                    textAddressTo.setText(selectedAddressText);

                    if (!isGoogleResult)
                        destinationMeetPointAddress= result.locationListModel.getAddress1();

                    break;
                case VIA_LOCATION_1:
                    if (address != null)
                        mapFragment.setVia1Location(new LatLng(address.getLatitude(), address.getLongitude()));

                    textViaAddress1.setText(selectedAddressText);
                    getView().findViewById(R.id.addViaView).setVisibility(locationType == 1 ? View.GONE : View.VISIBLE);
                    break;
                case VIA_LOCATION_2:
                    if (address != null)
                        mapFragment.setVia2Location(new LatLng(address.getLatitude(), address.getLongitude()));
                    textViaAddress2.setText(selectedAddressText);
                    getView().findViewById(R.id.addViaView).setVisibility(View.GONE);
                    break;
            }

            // Start and end picks then ask for a meet point, pre-filled with the current one. The
            // result rewrites the row as meet point, comma, address ("Gate 2" and "Station Road"
            // give "Gate 2, Station Road") and stores the meet point for
            // updateBookingVerification. Via picks skip this step.
            if(requestCode == FROM_LOCATION || requestCode == TO_LOCATION){
                MeetPointDialog meetPointDialog = new MeetPointDialog(requestCode==FROM_LOCATION?startMeetPointAddress:destinationMeetPointAddress,selectedAddressText);
                meetPointDialog.setListener(new MeetPointDialog.SubmitListener() {
                    @Override
                    public void onResult(String meetPoint, String address) {

                        if(requestCode == FROM_LOCATION){
                            startMeetPointAddress = meetPoint;
                            textAddressFrom.setText(meetPoint +", "+ address);

                        }else if(requestCode==TO_LOCATION){
                            destinationMeetPointAddress = meetPoint;
                            textAddressTo.setText(meetPoint+", "+ address);

                        }

                    }
                });
                meetPointDialog.show(getChildFragmentManager(),"");
            }

        }
    }


    /**
     * Sends the geocoded parts of a Google pick to the server, each turned into a string so a null
     * part travels as "null". On reply it stores the returned id and amended address in the slot
     * chosen by requestCode. A missing body or a failure only logs and leaves the slot unchanged,
     * so isValidForm keeps blocking an empty start or end.
     */
    private void registerNewAddress(GeoAddress.MyAddress model, LatLng latLng, String placeId, int requestCode) {

        RetroClient.getRetroClient().create(ApiService.class).geoCodeNewService(
                "" + prefModel.getUserId(),
                "" + model.amdAddress,
                "" + model.streetName,
                "" + model.formattedAddress,
                "" + model.region,
                "" + model.country,
                "" + model.zip,
                "" + latLng.latitude,
                "" + latLng.longitude,
                "" + placeId
        ).enqueue(new Callback<GeoCodeNewModel>() {
            @Override
            public void onResponse(Call<GeoCodeNewModel> call, Response<GeoCodeNewModel> response) {
                Log.e("getGeoCodeFromServer", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    int geoCodeId = response.body().getId();
                    String geoCodeAmdAddress = response.body().getAmendedAddress();
                    switch (requestCode) {
                        case FROM_LOCATION:
                            geoCodeFromId = "" + geoCodeId;
                            fromAmdAddress = geoCodeAmdAddress;

                            break;
                        case TO_LOCATION:
                            geoCodeToId = "" + geoCodeId;
                            toAmdAddress = geoCodeAmdAddress;
                            break;
                        case VIA_LOCATION_1:
                            geoCodeVia1Id = "" + geoCodeId;
                            via1AmdAddress = geoCodeAmdAddress;

                            break;
                        case VIA_LOCATION_2:
                            geoCodeVia2Id = "" + geoCodeId;
                            via2AmdAddress = geoCodeAmdAddress;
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
     * Opens a 24-hour picker at the current time, not at the time already shown. The "00" pattern
     * pads both parts, so 9 and 5 become "09:05", matching the HH:mm form getToday writes.
     */
    private void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                (view, hourOfDay, minute) -> {
                    NumberFormat f = new DecimalFormat("00");
                    String timeNew = f.format(hourOfDay) + ":" + f.format(minute);

                    timeText.setText(timeNew);
                }, mHour, mMinute, true);

        timePickerDialog.show();
    }

    /**
     * Opens at today's date and writes the pick as dd/MM/yyyy. monthOfYear is zero-based like
     * Calendar.MONTH, so it is stored without adjustment.
     */
    private void showDatePicker() {
        final Calendar myCalendar = Calendar.getInstance();

        int mYear = myCalendar.get(Calendar.YEAR);
        int mMonth = myCalendar.get(Calendar.MONTH);
        int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year, monthOfYear, dayOfMonth) -> {

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
            dateText.setText(sdf.format(myCalendar.getTime()));
        }, mYear, mMonth, mDay);
        // The minimum date is one second before now, so today stays selectable while earlier days
        // are disabled.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        datePickerDialog.show();
    }

    /**
     * Looks up an existing server geocode id and uses the first returned row. It stores the id and
     * amended address in the slot for requestCode and moves that slot's map marker.
     */
    private void geoCodeIdDetailsApi(int requestCode, String geoCodeId) {
        RetroClient.getRetroClient().create(ApiService.class).geoCodeIdDetailService(geoCodeId).enqueue(new Callback<List<GeoCodeIdModel>>() {
            @Override
            public void onResponse(Call<List<GeoCodeIdModel>> call, Response<List<GeoCodeIdModel>> response) {
                if (response.code() == 200) {
                    Log.d("GeoCodeDetails_Resp:", "" + new Gson().toJson(response.body()));
                    if (response.body() != null && response.body().size() > 0) {
                        GeoCodeIdModel geoCodeIdModel = response.body().get(0);
                        if (geoCodeIdModel != null) {
                            String latT = geoCodeIdModel.getLatitude();
                            String lonG = geoCodeIdModel.getLongitude();
                            // Empty coordinates fall back to 0, so a row without them starts from
                            // latitude 0, longitude 0 before reverse geocoding.
                            if (TextUtils.isEmpty(latT)) {
                                latT = "0";
                            }
                            if (TextUtils.isEmpty(lonG)) {
                                lonG = "0";
                            }
                            double latFrom = Double.parseDouble(latT);
                            double longFrom = Double.parseDouble(lonG);

                            LatLng latLng = new LatLng(latFrom, longFrom);

                            // The marker uses the reverse-geocoded Address's coordinates, or
                            // latLng itself when the geocoder finds none.
                            Address address = GeoAddress.get().getAddress(getActivity(), latLng);
                            if (address != null) latLng = new LatLng(address.getLatitude(), address.getLongitude());

                            switch (requestCode) {
                                case FROM_LOCATION:
                                    geoCodeFromId = geoCodeId;
                                    fromAmdAddress = geoCodeIdModel.getAmendedAddress();
                                    mapFragment.setStartLocation(latLng);
                                    break;
                                case TO_LOCATION:
                                    geoCodeToId = geoCodeId;
                                    toAmdAddress = geoCodeIdModel.getAmendedAddress();
                                    mapFragment.setEndLocation(latLng);

                                    break;
                                case VIA_LOCATION_1:
                                    geoCodeVia1Id = geoCodeId;
                                    via1AmdAddress = geoCodeIdModel.getAmendedAddress();
                                    mapFragment.setVia1Location(latLng);

                                    break;
                                case VIA_LOCATION_2:
                                    geoCodeVia2Id = geoCodeId;
                                    via2AmdAddress = geoCodeIdModel.getAmendedAddress();
                                    mapFragment.setVia2Location(latLng);
                                    break;
                            }

                        }

                    }
                } else {
                    // Any status other than 200 shows status code 90. A 200 with an empty list
                    // changes nothing.
                    ErrorModel errorModel;
                    errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.passstatus_code(getActivity(), 90);
                }
            }

            @Override
            public void onFailure(Call<List<GeoCodeIdModel>> call, Throwable t) {
                AppConstant.showalerter(getActivity(), t.getMessage());
            }

        });
    }


    /**
     * Builds the booking-creation form. Type 0 sends the service's own geocode id as both ends.
     * Type 1 sends the start id and start amended address as the destination too. Higher types
     * send the picked end. Example: type 1 with geoCodeFromId "12" gives GeoCodeFromId and
     * GeoCodeToId both "12".
     */
    private Map<String, String> buildParams() {
        Map params = new HashMap<>();
        params.put("UserId", prefModel.getUserId());
        params.put("BookingTypeAreaId", "" + availableServicesModel.getBookingTypeAreaId());
        // Joins the two text views into the dd/MM/yyyy date, a space and the HH:mm time.
        String bookingTime = dateText.getText().toString() + " " + timeText.getText().toString();
        params.put("BookingTime", bookingTime);
        // String concatenation turns a null id into the text "null". The via entries are put
        // without it, so a missing via is a null map value.
        params.put("GeoCodeFromId", "" + ((locationType == 0) ? availableServicesModel.getGeoCodeId() : geoCodeFromId));
        params.put("GeoCodeToId", "" + ((locationType == 0) ? availableServicesModel.getGeoCodeId() :
                (locationType == 1) ? geoCodeFromId : geoCodeToId));
        params.put("GeoCodeVia1Id", geoCodeVia1Id);
        params.put("GeoCodeVia2Id", geoCodeVia2Id);
        params.put("GeoCodeVia1AmdAddres", via1AmdAddress);
        params.put("GeoCodeVia2AmdAddres", via2AmdAddress);
        params.put("GeoCodeToAmdAddres", "" + ((locationType == 1) ? fromAmdAddress : toAmdAddress));
        params.put("GeoCodeFromAmdAddres", fromAmdAddress);
        // The car location is always the start slot, whatever the location type.
        params.put("GeoCodeCarLocationId", geoCodeFromId);
        params.put("GeoCodeCarLocationAmdAddres", fromAmdAddress);
        params.put("StatusId", "4");
        params.put("Distance", mapFragment.getDistanceInKM());
        params.put("EstimatedTravelingTime", mapFragment.getDurationInMinute());
        Log.e("BookingNew-Body", "" + new Gson().toJson(params));
        return params;
    }

    /**
     * First step of the booking chain. It creates the booking from buildParams and, on a
     * successful reply with a body, passes the returned booking id to getBookingTimeOptions. Any
     * other reply shows status code 410.
     */
    private void createBooking() {
        AppConstant.progressbar(getActivity(), getResources().getString(R.string.loading));

        RetroClient.getRetroClient().create(ApiService.class).bookingNewService(buildParams()).enqueue(new Callback<BookingNewModel>() {
            @Override
            public void onResponse(Call<BookingNewModel> call, Response<BookingNewModel> response) {
                AppConstant.progressbar_dismiss();

                Log.e("params", "" + new Gson().toJson(response.raw().request().body()));

                Log.e("bookingNewResponse", "code: " + response.code() + " " + new Gson().toJson(response.body()));
                if (response.body() != null && response.isSuccessful()) {
                    Log.e("BookingNew_response", new Gson().toJson(response.body()));
                    getBookingTimeOptions("" + response.body().getBookingId());
                } else {
                    ErrorModel errorModel;
                    errorModel = ErrorUtils.build().parseError(response.errorBody());
                    Log.e("errorMessage", "" + new Gson().toJson(errorModel));
                    AppConstant.passstatus_code(getActivity(), 410);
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

    /**
     * Sends the booking id, the shown date and time, the start and end ids and both meet points,
     * with null values sent as "null". A 200 moves on to bookingConfirm; any other code shows the
     * server's parsed error message.
     */
    private void updateBookingVerification(String bookingId) {
        AppConstant.progressbar(getActivity(), getResources().getString(R.string.loading));
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        System.out.println("");
        Call<ResponseBody> call = apiService.bookingVerificationService("" + bookingId, dateText.getText().toString() + " " + timeText.getText().toString(),
                "" + geoCodeFromId, "" + geoCodeToId, "" + startMeetPointAddress, "" + destinationMeetPointAddress);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AppConstant.progressbar_dismiss();
                if (response.code() == 200) {
                    bookingConfirm(bookingId);
                } else {
                    ErrorModel errorModel;
                    errorModel = ErrorUtils.build().parseError(response.errorBody());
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

    /**
     * Fetches the time slots the server offers for the new booking. A single slot is applied
     * without asking; several open TimeOptionDialog and the chosen slot is applied. Applying a
     * slot rewrites the shown date and time and passes the slot to updateBookingTime. An
     * unsuccessful or empty reply shows status code 409, and a network failure only closes the
     * progress indicator.
     */
    private void getBookingTimeOptions(String bookingId) {
        AppConstant.progressbar(getActivity(), getResources().getString(R.string.loading));
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<BookingTimeOptionModel>> call = apiService.bookingTimeOptionService(bookingId);

        call.enqueue(new Callback<List<BookingTimeOptionModel>>() {
            @Override
            public void onResponse(Call<List<BookingTimeOptionModel>> call, Response<List<BookingTimeOptionModel>> response) {
                AppConstant.progressbar_dismiss();
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    if (response.body().size() == 1) {
                        dateText.setText(AppConstant.parseDate(response.body().get(0).getTimeOptions(), "dd/MM/yyyy"));
                        timeText.setText(AppConstant.parseDate(response.body().get(0).getTimeOptions(), "HH:mm"));
                        updateBookingTime(bookingId, response.body().get(0).getTimeOptions());
                    } else {
                        TimeOptionDialog timeOptionDialog = new TimeOptionDialog(response.body());
                        timeOptionDialog.setListener(model -> {
                            dateText.setText(AppConstant.parseDate(model.getTimeOptions(), "dd/MM/yyyy"));
                            timeText.setText(AppConstant.parseDate(model.getTimeOptions(), "HH:mm"));
                            updateBookingTime(bookingId, model.getTimeOptions());
                        });
                        timeOptionDialog.show(getChildFragmentManager(),"");
                    }

                } else {
                    AppConstant.passstatus_code(getActivity(), 409);
                }
            }

            @Override
            public void onFailure(Call<List<BookingTimeOptionModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
            }
        });

    }

    /**
     * Stores the chosen slot on the booking; only a successful reply continues the chain, and an
     * error body is only logged.
     */
    private void updateBookingTime(String bookingId, String bookingTime) {
        AppConstant.progressbar(getActivity(), getResources().getString(R.string.loading));
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        Call<ResponseBody> call = apiService.bookingUpdateTime(bookingId, bookingTime);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AppConstant.progressbar_dismiss();
                if (response.isSuccessful()) {
                    Log.e("updateBookingTime:onResponse", "success!!");
                    // Verification and the retail order start together, and neither waits for the
                    // other.
                    updateBookingVerification(bookingId);
                    // isProduct is read from whichever service is selected when this reply
                    // arrives.
                    if (availableServicesModel.getIsProduct() == 1) {
                        retailOrderNew(bookingId);
                    }
                } else {
                    try {
                        Log.e("updateBookingTime:error", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                Log.e("updateBookingTime:onFailure", t.getMessage());
            }
        });
    }

    /**
     * Final confirmation call, with its own ProgressDialog that a tap outside cannot dismiss. Card
     * and vehicle fall back to "1" when getCards or getVehicles found no primary entry, and the
     * phone number is read from preferences at call time.
     */
    private void bookingConfirm(String bookingId) {
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);

        Call<ResponseBody> call = apiService.bookingConfirmService(
                bookingId + "",
                "" + (TextUtils.isEmpty(primaryCardId) ? "1" : primaryCardId),
                "" + (!TextUtils.isEmpty(primaryVehicleId) ? primaryVehicleId : "1"),
                "" + MyPref.getInstance().getPrefModel().getPhoneNumber(),
                "",
                4
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pDialog.dismiss();
                if (response.code() == 200) {
                    // Request code 999 routes the return from UpdateBookingActivity to the first
                    // branch of onActivityResult.
                    startActivityForResult(new Intent(getActivity(),
                            UpdateBookingActivity.class).putExtra("bookingId", bookingId), 999);

                } else {
                    ErrorModel errorModel;
                    errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), errorModel.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(getActivity(), t.getMessage());
            }

        });

    }

    /**
     * Sums price times quantity over every cart entry and skips null values, so an empty cart
     * gives 0. Example: two items at 3.5 and one at 1.25 give 8.25.
     */
    private double getTotalPrice() {
        double totalPrice = 0;
        for (Map.Entry<String, CartProductModel> set : MyPref.Order.cartProducts.entrySet()) {
            CartProductModel productModel = set.getValue();
            if (productModel != null) {
                totalPrice = totalPrice + productModel.price * (double) productModel.quantity;
            }
        }
        return totalPrice;
    }

    /**
     * Creates the retail order linked to the booking, sending the cart total, the static
     * orderStatusId and orderNote. On a reply with a body, the returned order id goes to
     * MyApplication.updateProduct; otherwise the parsed error message is shown.
     */
    private void retailOrderNew(String bookingId) {

        // No progress dialog of its own: the verification's dialog is showing meanwhile.
        double totalPrice = getTotalPrice();
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        Call<RetailProductNewModel> call = apiService.retailOrderNewService("1", "" + (bookingId), orderStatusId
                , totalPrice, "" + prefModel.getUserId(), orderNote);

        call.enqueue(new Callback<RetailProductNewModel>() {
            @Override
            public void onResponse(Call<RetailProductNewModel> call, Response<RetailProductNewModel> response) {

                Log.e("retailOrderNew", "" + new Gson().toJson(response.body()));

                if (response.body() != null) {
                    MyApplication.get().updateProduct("" + response.body().getId());
                } else {
                    ErrorModel errorModel;
                    errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), "" + errorModel.getMessage());
                }

            }

            @Override
            public void onFailure(Call<RetailProductNewModel> call, Throwable t) {
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }


    /**
     * Stores the id of the first card flagged primary. Non-200 replies and failures are ignored,
     * which leaves primaryCardId null.
     */
    private void getCards() {
        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);

        apiService.customerCardListService("" + MyPref.getInstance().getPrefModel().getUserId(), "").enqueue(new Callback<List<CardListModel>>() {
            @Override
            public void onResponse(Call<List<CardListModel>> call, Response<List<CardListModel>> response) {
                if (response.code() == 200 && response.body() != null) {
                    for (CardListModel model : response.body()) {
                        if (model.getIsPrimary()) {
                            primaryCardId = model.getId() + "";
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CardListModel>> call, Throwable t) {

            }
        });
    }


    /**
     * Stores the id of the first vehicle flagged primary. Non-200 replies and failures are
     * ignored, which leaves primaryVehicleId null for bookingConfirm's fallback.
     */
    private void getVehicles() {

        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);

        apiService.vehicleListService(MyPref.getInstance().getPrefModel().getUserId()).enqueue(new Callback<List<VehicleListModel>>() {
            @Override
            public void onResponse(Call<List<VehicleListModel>> call, Response<List<VehicleListModel>> response) {
                if (response.code() == 200 && (response.body() != null)) {
                    for (VehicleListModel vehicleListModel : response.body()) {
                        if (vehicleListModel.getIsPrimary()) {
                            primaryVehicleId = vehicleListModel.getId() + "";
                            break;
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {

            }
        });
    }


}
