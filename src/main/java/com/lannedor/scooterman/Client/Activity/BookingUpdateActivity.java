/*
 * Edits an existing booking. It loads the booking, any retail order attached to it and the
 * booking's confirm details from the server, fills the form, and draws the stored stops and the
 * driving route between them on a Google map. Loading is a chain of callbacks: the booking view
 * fills the fields and queues geo codes in points, then fetches the confirm details, which then
 * load the vehicle and card spinners. The geo codes are resolved one at a time, and each resolved
 * stop adds a marker and a route segment whose distance and duration go into legs. On submit the
 * calls run as verification (only after an address change), update, confirm, retail order update,
 * then DrwaerActivity opens.
 */
package com.lannedor.scooterman.Client.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.lannedor.scooterman.Client.Adapter.CardSpinnerAdapter;
import com.lannedor.scooterman.Client.Adapter.VehicleSpinnerAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Controller.MyApplication;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.CartProductModel;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.dialogs.AddressDialog;
import com.lannedor.scooterman.models.BookingUpdateConfirmDetalisModel;
import com.lannedor.scooterman.models.BookingViewModel;
import com.lannedor.scooterman.models.CardListModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.GeoCodeIdModel;
import com.lannedor.scooterman.models.RetailOrderModel;
import com.lannedor.scooterman.models.RoutesDetail;
import com.lannedor.scooterman.models.VehicleListModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with the map fragment in onCreate, so the fragment calls onMapReady once the map
 * exists.
 */
public class BookingUpdateActivity extends AppCompatActivity implements OnMapReadyCallback {

    private View viewproductRL;
    private GoogleMap mMap;

    /**
     * Queue of geo codes still to resolve, each tagged 1 start, 2 via1, 3 via2 or 4 end.
     * getBookingView adds them in that order, and getGeoCodeDetails removes the head only after
     * its lookup succeeds.
     */
    private List<Code> points = new ArrayList<>();
    /**
     * Positions of every marker placed so far. zoomLocation reads them to fit the camera around
     * all stops.
     */
    private List<MarkerOptions> markersList = new ArrayList<>();

    /**
     * Read from the "booking_id" extra. It is the key for every booking, detail and retail order
     * request here.
     */
    private String bookingId;
    private String btaId;
    private String total_dist;
    private String total_time;
    private String pickupAddress;
    private String dropAddress;
    /**
     * The booking's type area id as text, taken from the booking view. It is sent with the update
     * and passed to EditProductActivity.
     */
    private String bookingTypeAreaId;
    /**
     * Amended via addresses from the geo code lookups for types 2 and 3. They are sent with the
     * booking update.
     */
    private String via1Address, via2Address;

    /**
     * Formatted start and end addresses. A geo lookup fills them, and a dialog choice replaces
     * them. They seed AddressDialog the next time it opens.
     */
    private String address1, address2;
    /**
     * Ids chosen in the vehicle and card spinners. The selection listeners set them, and
     * bookingConfirm sends them.
     */
    private String selectedVehicleId, selectedCardId;
    /**
     * Ids the booking already uses, from the confirm details. They only decide which spinner row
     * is preselected, and they stay 0 if those details never arrive.
     */
    private int vehicleId;
    private int cardId;
    private String dateString;

    /**
     * Start and end geo code ids, plus the street names used as meet points. Both come from the
     * booking and the geo lookups, and the address dialogs overwrite them. They are sent to
     * verification and update.
     */
    private String geoCodeStartId, meetPoint1;
    private String geoCodeEndId, meetPoint2;
    private String geoCodeVia1Id, geoCodeVia2Id;
    private String lastAmendedAddress, toAmendedAddress;

    /**
     * Car location geo code from the booking view. It is sent back unchanged in the update.
     */
    private String geoCodeCarLocationId;

    /**
     * Set true by either address dialog, and nothing shown resets it. While true, submitting runs
     * server verification before the update.
     */
    private boolean isUpdateAddress;


    /**
     * Stays null until the retail order request returns at least one order. retailOrderUpdateApi
     * reads null as "no order to update".
     */
    private String retailOrderId;
    private String retailOrderSelectedId;
    /**
     * These are static, so their values outlive a single instance of this activity. They start as
     * the loaded order's, EditProductActivity changes them, and retailOrderUpdateApi reads them as
     * the status and note it sends.
     */
    public static String editOrderStatusId = "";
    public static String editOrderNote = "";

    /**
     * Notes of the loaded retail order. They are passed to EditProductActivity and copied into
     * editOrderNote.
     */
    private String orderNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatebookingview);
        // The map loads asynchronously. mMap stays null until onMapReady runs, which resolves any
        // geo codes queued before it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Must run before the requests below, because the retail order callback uses
        // viewproductRL, which initViews assigns.
        initViews();
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, so the form stays empty and bookingId stays null.
        if (bundle != null) {
            bookingId = bundle.getString("booking_id");
            btaId = bundle.getString("bta_id");
            // Both requests run at once and their callbacks can return in either order. The retail
            // order id they set is only read at the end of the submit chain.
            retailOrderDetails();
            getBookingView();
        }
    }

    /**
     * Third step of submit, called by updateBooking after HTTP 200. It sends the spinner choices,
     * the raw mobile text, the trimmed promo code and the fixed value 4. On 200 it moves to
     * retailOrderUpdateApi; any other status shows the server's error and stops.
     */
    private void bookingConfirm() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        EditText mobile_et = findViewById(R.id.mobile_ET);
        EditText promotioncode_et = findViewById(R.id.promotioncode_ET);

        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingConfirmService("" + bookingId,
                        selectedCardId + "",
                        selectedVehicleId + "",
                        "" + mobile_et.getText().toString(),
                        "" + promotioncode_et.getText().toString().trim(), 4)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is dismissed in both callbacks, so it never stays on screen
                        // after the call ends.
                        progressDialog.dismiss();
                        if (response.code() == 200) {
                            retailOrderUpdateApi();
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(BookingUpdateActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        AppConstant.showalerter(BookingUpdateActivity.this, t.getMessage());
                    }
                });
    }

    /**
     * Fetches the retail orders linked to bookingId, and only the first is used. It also seeds the
     * static edit fields, so a later update sends the loaded status and note unless
     * EditProductActivity changed them.
     */
    private void retailOrderDetails() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        RetroClient.getRetroClient()
                .create(ApiService.class)
                .retailOrderDetailService(bookingId)
                .enqueue(new Callback<List<RetailOrderModel>>() {
                    @Override
                    public void onResponse(Call<List<RetailOrderModel>> call, Response<List<RetailOrderModel>> response) {
                        progressDialog.dismiss();
                        // A 200 with a null body takes the error branch, the same as a non-200
                        // status.
                        if (response.code() == 200 && response.body() != null) {

                            Log.d("RetailOrder Detail:",new Gson().toJson(response.body()));

                            // An empty list leaves the product row hidden and retailOrderId null,
                            // so submitting skips the retail order update.
                            if(!response.body().isEmpty()){
                                viewproductRL.setVisibility(View.VISIBLE);
                                retailOrderId = response.body().get(0).getId() + "";
                                retailOrderSelectedId = response.body().get(0).getRetailOrderStatusID();
                                orderNotes = response.body().get(0).getOrderNotes();
                                editOrderStatusId = retailOrderSelectedId;
                                editOrderNote = orderNotes;
                            }

                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(BookingUpdateActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RetailOrderModel>> call, Throwable t) {
                        progressDialog.dismiss();
                        AppConstant.showalerter(BookingUpdateActivity.this, t.getMessage());
                    }
                });
    }


    /**
     * Loads the stored user's vehicles into the spinner. It is called from bookingUpdateConfirm
     * after vehicleId is set, so preselection can see it. A network failure only hides the
     * progress bar, with no alert.
     */
    public void getVehicles() {
        final ProgressBar pb = findViewById(R.id.progressVehicle);
        String userId = MyPref.getInstance().getPrefModel().getUserId();
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .vehicleListService(userId)
                .enqueue(new Callback<List<VehicleListModel>>() {
                    @Override
                    public void onResponse(Call<List<VehicleListModel>> call, Response<List<VehicleListModel>> response) {
                        pb.setVisibility(View.GONE);

                        if (response.code() == 200 && response.body() != null) {
                            updateVehicleList(response.body());
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(BookingUpdateActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                        pb.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Same as getVehicles but for cards, with the fixed second argument "driver". A network
     * failure here also shows an alert.
     */
    public void getCards() {
        final ProgressBar pb = findViewById(R.id.progressCard);
        String userId = MyPref.getInstance().getPrefModel().getUserId();
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .customerCardListService(userId + "","driver")
                .enqueue(new Callback<List<CardListModel>>() {
                    @Override
                    public void onResponse(Call<List<CardListModel>> call, Response<List<CardListModel>> response) {
                        pb.setVisibility(View.GONE);

                        if (response.code() == 200 && response.body() != null) {
                            updateCardList(response.body());
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(BookingUpdateActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CardListModel>> call, Throwable t) {
                        pb.setVisibility(View.GONE);
                        AppConstant.showalerter(BookingUpdateActivity.this, t.getMessage());
                    }
                });

    }

    /**
     * A null or empty list leaves the spinner without an adapter, so selectedVehicleId stays
     * unset.
     */
    private void updateVehicleList(List<VehicleListModel> vehicleListModel) {
        Log.e("vehicle details", "" + new Gson().toJson(vehicleListModel));

        Spinner spinner = findViewById(R.id.vehicleSP);
        if (vehicleListModel != null && vehicleListModel.size() > 0) {
            VehicleSpinnerAdapter dataAdapter = new VehicleSpinnerAdapter(this, android.R.layout.simple_spinner_item, vehicleListModel);
            spinner.setAdapter(dataAdapter);
            // The listener is attached before setSelection, so the final selection is what sets
            // selectedVehicleId.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    VehicleListModel model = dataAdapter.getItem(position);
                    selectedVehicleId = model.getId() + "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Example: ids 7, 12, 15 with vehicleId 12 select position 1, so selectedVehicleId
            // becomes "12". With no match the spinner stays on its first row, and that row's id is
            // reported.
            for (int i = 0; i < vehicleListModel.size(); i++) {
                if (vehicleId == vehicleListModel.get(i).getId()) {
                    spinner.setSelection(i);
                    break;
                }
            }

        }
    }

    /**
     * Mirrors updateVehicleList for cards. A null or empty list leaves selectedCardId unset, and
     * the row matching cardId is preselected.
     */
    private void updateCardList(List<CardListModel> cardListModels) {
        Log.e("card details", "" + new Gson().toJson(cardListModels));

        Spinner spinner = findViewById(R.id.cardSP);
        if (cardListModels != null && cardListModels.size() > 0) {

            CardSpinnerAdapter dataAdapter = new CardSpinnerAdapter(this, android.R.layout.simple_spinner_item, cardListModels);
            spinner.setAdapter(dataAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    CardListModel model = dataAdapter.getItem(position);
                    selectedCardId = model.getId() + "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Stops at the first matching id. If none matches, the first card stays selected.
            for (int i = 0; i < cardListModels.size(); i++) {
                if (cardId == cardListModels.get(i).getId()) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Sends the edited booking. It runs directly when no address changed, or after verification
     * passes. Distance and duration come from whatever route legs have been stored so far, so they
     * cover only the segments whose directions requests have already returned. On 200 it chains to
     * bookingConfirm.
     */
    private void updateBooking() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        TextView dateTV = findViewById(R.id.dateTV);
        TextView lastaddTV = findViewById(R.id.lastaddTV);
        TextView firstaddTV = findViewById(R.id.firstaddTV);
        EditText mobile_et = findViewById(R.id.mobile_ET);
        String userID = MyPref.getInstance().getPrefModel().getUserId();

        // Arguments are positional, so their order must match bookingUpdateService. The first
        // address text is sent twice, and two empty strings fill fixed slots.
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingUpdateService("" + bookingId,
                        userID + "",
                        bookingTypeAreaId + "",
                        dateTV.getText().toString() + "",
                        geoCodeStartId + "",
                        geoCodeEndId + "",
                        geoCodeVia1Id + "",
                        geoCodeVia2Id + "",
                        "",
                        "",
                        firstaddTV.getText().toString() + "",
                        lastaddTV.getText().toString() + "",
                        via1Address + "",
                        via2Address + "",
                        geoCodeCarLocationId + "",
                        firstaddTV.getText().toString() + "",
                        getDistanceInKM() + "",
                        getDurationInMinute() + "",
                        mobile_et.getText().toString() + "")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        pDialog.dismiss();
                        if (response.code() == 200) {
                            bookingConfirm();
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(BookingUpdateActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        pDialog.dismiss();
                        AppConstant.showalerter(BookingUpdateActivity.this, t.getMessage());
                    }
                });
    }

    /**
     * Called at the end of the booking view response. It fills the promo code, notes and mobile
     * number and records the vehicle and card ids for preselection.
     */
    private void bookingUpdateConfirm() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingUpdateConfirmDetailsService(bookingId)
                .enqueue(new Callback<BookingUpdateConfirmDetalisModel>() {
                    @Override
                    public void onResponse(Call<BookingUpdateConfirmDetalisModel> call, Response<BookingUpdateConfirmDetalisModel> response) {
                        pDialog.dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            vehicleId = response.body().getCustomerVehicleId();
                            cardId = response.body().getCustomerCardId();

                            EditText promotioncode_et = findViewById(R.id.promotioncode_ET);
                            // Overwrites the promo code the booking view put in this field just
                            // before.
                            promotioncode_et.setText(response.body().getPromotionCode());

                            EditText notesET = findViewById(R.id.notesET);
                            notesET.setText(response.body().getNotes());

                            EditText mobile_et = findViewById(R.id.mobile_ET);
                            mobile_et.setText(response.body().getTelephone());

                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(BookingUpdateActivity.this, errorModel.getMessage());
                        }
                        // Runs after both success and error responses, so the spinners still load
                        // when the details fail. They do not load on a network failure.
                        getVehicles();
                        getCards();
                    }

                    @Override
                    public void onFailure(Call<BookingUpdateConfirmDetalisModel> call, Throwable t) {
                        pDialog.dismiss();
                        AppConstant.showalerter(BookingUpdateActivity.this, t.getMessage());
                    }
                });
    }


    /**
     * Scaled once in initViews and reused for every marker. Both via stops share viaMarker1.
     */
    private Bitmap startMarker, endMarker, viaMarker1;

    private void initViews() {

        // Each drawable is scaled to 100 by 170 pixels by getMarker.
        startMarker = getMarker(R.drawable.start_marker);
        endMarker = getMarker(R.drawable.home_marker);
        viaMarker1 = getMarker(R.drawable.via_marker);

        // Either tab calls updateTabs. The map tab hides the detail layout, and the details tab
        // shows it again.
        findViewById(R.id.maplocationTV).setOnClickListener(v -> {
            updateTabs(true);
        });

        findViewById(R.id.bookingdetailTV).setOnClickListener(v -> {
            updateTabs(false);
        });

        // Goes back with the same exit animation as the cancel button.
        findViewById(R.id.backLL).setOnClickListener(v -> {
            onBackPressed();
            overridePendingTransition(R.anim.exit2, R.anim.enter2);
        });

        viewproductRL = findViewById(R.id.viewproductRL);
        // Opens EditProductActivity. Its changes return through the static editOrderStatusId and
        // editOrderNote fields, not through an activity result.
        viewproductRL.setOnClickListener(v->{
            Intent intent = new Intent(BookingUpdateActivity.this, EditProductActivity.class);
            intent.putExtra("bookingTypeAreaId",bookingTypeAreaId);
            intent.putExtra("orderId",retailOrderId);
            intent.putExtra("statusId",retailOrderSelectedId);
            intent.putExtra("notes",orderNotes);
            startActivity(intent);
        });

        findViewById(R.id.change_firstaddBT).setOnClickListener(v -> {
            // The dialog starts from the current start geo code, meet point and address. Its
            // listener replaces all three and shows "meetPoint, address", for example "Main St, 5
            // Main St".
            AddressDialog addressDialog = new AddressDialog(this, geoCodeStartId, meetPoint1, address1);
            addressDialog.setAddressListener((geoCodeId, address, meetPoint) -> {
                // Marks the route as changed, so the next submit goes through
                // updateBookingVerification.
                isUpdateAddress = true;
                meetPoint1 = meetPoint;
                address1 = address;
                geoCodeStartId = geoCodeId;
                TextView firstaddTV = findViewById(R.id.firstaddTV);
                firstaddTV.setText(meetPoint + ", " + address);
            });
            addressDialog.show();
        });

        // Same as the first address, but for the last address and geoCodeEndId.
        findViewById(R.id.change_lastaddBT).setOnClickListener(v -> {
            AddressDialog addressDialog = new AddressDialog(this, geoCodeEndId, meetPoint2, address2);
            addressDialog.setAddressListener((geoCodeId, address, meetPoint) -> {
                isUpdateAddress = true;
                meetPoint2 = meetPoint;
                address2 = address;
                geoCodeEndId = geoCodeId;
                TextView lastaddTV = findViewById(R.id.lastaddTV);
                lastaddTV.setText(meetPoint + ", " + address);
            });
            addressDialog.show();
        });


        // An address change needs server verification first. Otherwise the update is sent at once.
        findViewById(R.id.updatebookBT).setOnClickListener(v -> {
            if (isUpdateAddress) {
                updateBookingVerification();
            } else {
                updateBooking();
            }
        });


        findViewById(R.id.aver_cancelBT).setOnClickListener(v -> {
            onBackPressed();
            overridePendingTransition(R.anim.exit2, R.anim.enter2);
        });

        // myCalendar starts at the moment the activity was created and only this picker changes
        // it. Until a date is picked, the dialog opens on that creation day, not on the booking's
        // day.
        findViewById(R.id.calenderIV).setOnClickListener(v -> {
            new DatePickerDialog(BookingUpdateActivity.this, dateSetListener,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        });

    }

    Calendar myCalendar = Calendar.getInstance();
    /**
     * Only the day, month and year change here. Hour and minute keep the values myCalendar has
     * held since the activity was created, and selectdate writes those into dateTV.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        selectdate();
    };

    /**
     * Writes the calendar to dateTV as a two-digit day and month, a four-digit year and a 24-hour
     * time. Locale.US keeps the digits ASCII whatever the device language.
     */
    private void selectdate() {
        String dateformat = "dd/MM/yyyy HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat, Locale.US);

        TextView dateTV = findViewById(R.id.dateTV);
        dateTV.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Checks the changed route before updating. It sends the date text, the start and end geo
     * codes and both meet points. Only on 200 does updateBooking run; otherwise the server's
     * message is shown and nothing is saved.
     */
    private void updateBookingVerification() {
        TextView dateTV = findViewById(R.id.dateTV);

        // Uses the shared AppConstant progress bar, so it is closed with progressbar_dismiss, not
        // through a local dialog.
        AppConstant.progressbar(this, getString(R.string.loading));
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingVerificationService(bookingId + "",
                        "" + dateTV.getText().toString(),
                        geoCodeStartId + "",
                        geoCodeEndId + "",
                        meetPoint1 + "",
                        meetPoint2 + "")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        AppConstant.progressbar_dismiss();
                        if (response.code() == 200) {
                            updateBooking();
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(BookingUpdateActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(BookingUpdateActivity.this, t.getMessage());
                    }
                });
    }

    /**
     * Gives the two tabs opposite colors: with isMap true, bookingdetailTV gets the accent
     * background and maplocationTV a white one. Only detailLL is shown or hidden; the map fragment
     * is not toggled here.
     */
    private void updateTabs(boolean isMap) {
        TextView bookingdetailTV = findViewById(R.id.bookingdetailTV);
        bookingdetailTV.setTextColor(getResources().getColor(isMap ? R.color.white : R.color.colorAccent));
        bookingdetailTV.setBackgroundColor(getResources().getColor(isMap ? R.color.colorAccent : R.color.white));

        TextView maplocationTV = findViewById(R.id.maplocationTV);
        maplocationTV.setTextColor(getResources().getColor(isMap ? R.color.colorAccent : R.color.white));
        maplocationTV.setBackgroundColor(getResources().getColor(!isMap ? R.color.colorAccent : R.color.white));

        View deatailLL = findViewById(R.id.detailLL);
        deatailLL.setVisibility(isMap ? View.GONE : View.VISIBLE);


    }

    /**
     * If the booking view arrived first, points already holds its geo codes and they are resolved
     * here. Otherwise the list is empty now, and getBookingView resolves them once mMap is set.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        getGeoCodeDetails(points);
    }

    /**
     * The cast requires the drawable to be a BitmapDrawable. The output size is always 100 by 170
     * pixels, whatever the source's aspect ratio.
     */
    private Bitmap getMarker(int drawableId) {
        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(drawableId);
        Bitmap b = bitmapdraw.getBitmap();
        return Bitmap.createScaledBitmap(b, 100, 170, false);
    }

    /**
     * Reads the server time pattern yyyy-MM-dd'T'HH:mm:ss and rewrites it as dd/MM/yyyy HH:mm, the
     * same 24-hour pattern selectdate uses. Any parse failure yields "".
     */
    private String parseDate(String dateString) {
        try {
            // Both formatters use the device's default time zone, so the clock time is carried
            // over unchanged. A time of 14:30:00 is shown as 14:30, with seconds dropped.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = formatter.parse(dateString);
            SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            return dt1.format(date);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Fills the form from the first booking in the list. Every response, even an empty or failed
     * one, goes on to bookingUpdateConfirm. A network failure ends the load chain silently, so
     * confirm details, vehicles and cards never load.
     */
    private void getBookingView() {
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingViewService(bookingId)
                .enqueue(new Callback<List<BookingViewModel>>() {
                    @Override
                    public void onResponse(Call<List<BookingViewModel>> call, Response<List<BookingViewModel>> response) {
                        List<BookingViewModel> bookingList = response.body();
                        if (bookingList != null && bookingList.size() > 0) {
                            BookingViewModel model = bookingList.get(0);

                            // An unparsable or missing booking time leaves dateTV blank, because
                            // parseDate returns "".
                            dateString = parseDate(model.getBookingTime());

                            Log.e("bookingView", "" + new Gson().toJson(model));
                            TextView dateTV = findViewById(R.id.dateTV);
                            dateTV.setText(dateString);

                            bookingTypeAreaId = model.getBookingTypeAreaId() + "";
                            pickupAddress = model.getPickupAddress();
                            // A null address becomes "", so the replaceFirst and comparison below
                            // always get a string.
                            pickupAddress = pickupAddress == null ? "" : pickupAddress;

                            TextView firstaddTV = findViewById(R.id.firstaddTV);
                            // Only the first comma is removed, so "A, B, C" becomes "A B, C". The
                            // pickup address is shown in the firstaddTV view. Its text is kept as
                            // toAmendedAddress.
                            String firstAdd = pickupAddress.replaceFirst(",", "");
                            firstaddTV.setText(firstAdd);
                            toAmendedAddress = firstaddTV.getText().toString();

                            dropAddress = model.getDropOffAddress();
                            dropAddress = dropAddress == null ? "" : dropAddress;

                            // The drop-off address is shown in the lastaddTV view.
                            TextView lastaddTV = findViewById(R.id.lastaddTV);
                            String lastAdd = dropAddress.replaceFirst(",", "");

                            lastaddTV.setText(lastAdd);

                            // Compared after the first comma is removed and ignoring case. When
                            // pickup and drop-off match, the end location row is hidden.
                            boolean isSame = firstAdd.equalsIgnoreCase(lastAdd);
                            findViewById(R.id.endlocationRL).setVisibility(isSame ? View.GONE : View.VISIBLE);
                            lastAmendedAddress = lastAdd;


                            String promoCode = model.getPromoCode();
                            EditText promotioncode_et = findViewById(R.id.promotioncode_ET);
                            promotioncode_et.setText(promoCode);

                            total_dist = model.getDistance() + "";

                            TextView servicetypeTV = findViewById(R.id.servicetypeTV);
                            servicetypeTV.setText(model.getServiceName());

                            Integer geoCodeStart = model.getGeoCodeStart();
                            Integer geoCodeEnd = model.getGeoCodeEnd();
                            Integer geoCodeVia1 = model.getGeoCodeVia1();
                            Integer geoCodeVia2 = model.getGeoCodeVia2();

                            geoCodeCarLocationId = model.getGeoCodeCarLocation() + "";

                            // Codes are queued in stop order: start, via1, via2, end. Serial
                            // resolution then guarantees each route segment's earlier stop is
                            // already placed. Null codes are skipped, so any subset works.
                            if (geoCodeStart != null) {
                                geoCodeStartId = geoCodeStart + "";
                                points.add(new Code(1, geoCodeStart));

                            }
                            if (geoCodeVia1 != null) {
                                geoCodeVia1Id = geoCodeVia1 + "";
                                points.add(new Code(2, geoCodeVia1));

                            }
                            if (geoCodeVia2 != null) {
                                geoCodeVia2Id = geoCodeVia2 + "";
                                points.add(new Code(3, geoCodeVia2));

                            }
                            if (geoCodeEnd != null) {
                                geoCodeEndId = geoCodeEnd + "";
                                points.add(new Code(4, geoCodeEnd));

                            }
                            // Markers need the map: before onMapReady, onMapReady resolves them.
                            if (mMap != null) getGeoCodeDetails(points);

                        }
                        bookingUpdateConfirm();
                    }

                    @Override
                    public void onFailure(Call<List<BookingViewModel>> call, Throwable t) {
                    }
                });

    }

    // Resolves the queued geo codes one after another, placing markers and route segments
    private void getGeoCodeDetails(List<Code> points) {
        // Resolves only the head of the queue and then recurses, so lookups never overlap. A
        // failed call or an empty body stops the chain and leaves the remaining codes queued.
        // Example with start, via1 and end: start gets a marker only, via1 adds route start to
        // via1 under key 2, and end adds via1 to end under key 4.
        if (points.size() > 0) {
            Code code = points.get(0);
            RetroClient.getRetroClient()
                    .create(ApiService.class)
                    .geoCodeIdDetailService(code.code + "")
                    .enqueue(new Callback<List<GeoCodeIdModel>>() {
                        @Override
                        public void onResponse(Call<List<GeoCodeIdModel>> call, Response<List<GeoCodeIdModel>> response) {
                            if (response.body() != null && response.body().size() > 0) {
                                GeoCodeIdModel geoCodeIdModel = response.body().get(0);
                                // The type decides which fields, marker icon and route segment
                                // this stop fills. Start has no earlier stop, so it draws no
                                // route.
                                switch (code.type) {
                                    case 1:
                                        meetPoint1 = geoCodeIdModel.getStreetName();
                                        address1 = geoCodeIdModel.getFormattedAddress();
                                        // Latitude and longitude arrive as strings and are parsed
                                        // into the start position before the marker is placed.
                                        latLngStart = new LatLng(Double.parseDouble(geoCodeIdModel.getLatitude()),
                                                Double.parseDouble(geoCodeIdModel.getLongitude()));

                                        mMap.addMarker(new MarkerOptions().position(latLngStart)
                                                .title("First Address")
                                                .icon(BitmapDescriptorFactory.fromBitmap(startMarker)).draggable(false)).setTag(1);
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLngStart);
                                        markersList.add(markerOptions);
                                        break;
                                    case 4:

                                        meetPoint2 = geoCodeIdModel.getStreetName();
                                        address2 = geoCodeIdModel.getFormattedAddress();
                                        latLngEnd = new LatLng(Double.parseDouble(geoCodeIdModel.getLatitude()),
                                                Double.parseDouble(geoCodeIdModel.getLongitude()));
                                        mMap.addMarker(new MarkerOptions().position(latLngEnd)
                                                .title("Last Address")
                                                .icon(BitmapDescriptorFactory.fromBitmap(endMarker)).draggable(false)).setTag(1);
                                        MarkerOptions markerOptions2 = new MarkerOptions();
                                        markerOptions2.position(latLngEnd);
                                        markersList.add(markerOptions2);
                                        // Picks the nearest earlier stop that exists for the final
                                        // segment: via2, else via1, else start. With no via stops
                                        // the segment runs start to end.
                                        latLngVia2 = latLngVia2 == null ? (latLngVia1 == null ? latLngStart : latLngVia1) : latLngVia2;
                                        getRoutes(latLngVia2, latLngEnd,4);
                                        zoomLocation();
                                        break;
                                    case 2:
                                        via1Address = geoCodeIdModel.getAmendedAddress();
                                        latLngVia1 = new LatLng(Double.parseDouble(geoCodeIdModel.getLatitude()),
                                                Double.parseDouble(geoCodeIdModel.getLongitude()));
                                        mMap.addMarker(new MarkerOptions()
                                                .position(latLngVia1)
                                                .title("Via1 Address")
                                                .icon(BitmapDescriptorFactory.fromBitmap(viaMarker1)).draggable(false)).setTag(1);
                                        MarkerOptions markerOptions3 = new MarkerOptions();
                                        markerOptions3.position(latLngVia1);
                                        markersList.add(markerOptions3);
                                        // The segment into via1 always starts at the start stop.
                                        // If the start was not resolved, getRoutes draws nothing.
                                        getRoutes(latLngStart, latLngVia1, 2);
                                        zoomLocation();
                                        break;
                                    case 3:
                                        via2Address = geoCodeIdModel.getAmendedAddress();
                                        latLngVia2 = new LatLng(Double.parseDouble(geoCodeIdModel.getLatitude()),
                                                Double.parseDouble(geoCodeIdModel.getLongitude()));
                                        mMap.addMarker(new MarkerOptions()
                                                .position(latLngVia2)
                                                .title("Via2 Address")
                                                .icon(BitmapDescriptorFactory.fromBitmap(viaMarker1)).draggable(false)).setTag(1);
                                        MarkerOptions markerOptions4 = new MarkerOptions();
                                        markerOptions4.position(latLngVia2);
                                        markersList.add(markerOptions4);
                                        // With no via1, the via2 segment starts at the start stop.
                                        // Storing that fallback in latLngVia1 does not affect
                                        // later segments.
                                        latLngVia1 = latLngVia1 == null ? latLngStart : latLngVia1;
                                        getRoutes(latLngVia1, latLngVia2, 3);
                                        zoomLocation();
                                        break;
                                }
                                // The list is the shared points field, so removing the head
                                // consumes the queue for both callers.
                                points.remove(0);
                                getGeoCodeDetails(points);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<GeoCodeIdModel>> call, Throwable t) {

                        }
                    });
        }
    }


    /**
     * Fits the camera to every marker with 30 pixels of padding. It is only called right after a
     * marker was added, so the bounds always have at least one point. Each call replaces the
     * previous map-loaded callback, so only the latest bounds are animated to.
     */
    private void zoomLocation() {
        final CameraUpdate cu;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (MarkerOptions m : markersList) {
            builder.include(m.getPosition());
        }

        //Note that you can't construct your LatLngBounds object while the map is still loading, and adding markers to the map doesn't modify an existing LatLngBounds object.
        try {
            cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 30);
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
     * Null until the matching stop resolves. latLngVia1 and latLngVia2 may also hold fallback
     * positions copied from earlier stops.
     */
    private LatLng latLngStart = null, latLngEnd = null, latLngVia1, latLngVia2;


    /**
     * Requests driving directions between two points. For each returned route it draws a blue
     * 10-pixel polyline from the overview polyline and records the first leg's distance and
     * duration under the segment's type. Null endpoints skip the request, so no line and no leg
     * are added.
     */
    private void getRoutes(LatLng source, LatLng dest, int type) {
        if (source != null && dest != null) {
            String srcLatLng = source.latitude + "," + source.longitude;
            String dstLatLng = dest.latitude + "," + dest.longitude;

            RetroClient.getGoogleRetroClient()
                    .create(ApiService.class)
                    .getDirections(srcLatLng, dstLatLng, false, "driving", "YOUR_GOOGLE_MAPS_API_KEY")
                    .enqueue(new Callback<RoutesDetail>() {
                        @Override
                        public void onResponse(Call<RoutesDetail> call, Response<RoutesDetail> response) {
                            if (response.body() != null && response.body().getRoutes() != null && response.body().getRoutes().size() > 0) {
                                Log.e("getRoute:", new Gson().toJson(response.body().getRoutes()));
                                Log.e("URL:", response.raw().request().url().toString());

                                for (RoutesDetail.Route route : response.body().getRoutes()) {
                                    List<LatLng> path = PolyUtil.decode(route.getOverviewPolyLine().getPoints());
                                    PolylineOptions polyOptions = new PolylineOptions();
                                    polyOptions.color(Color.BLUE);
                                    polyOptions.width(10);
                                    polyOptions.addAll(path);


                                    if (route.getLegs() != null && route.getLegs().size() > 0) {
                                        // Directions give the distance in metres and the duration
                                        // in seconds. getDistanceInKM and getDurationInMinute
                                        // convert these units.
                                        int legDistance = route.getLegs().get(0).getDistance().getValue();
                                        int legDuration = route.getLegs().get(0).getDuration().getValue();

                                        Dst leg = new Dst(legDistance, legDuration);
                                        // Keyed by segment type, so a repeated request for the
                                        // same segment replaces its leg instead of counting it
                                        // twice. With several routes, the last one's leg is kept.
                                        legs.put(type + "", leg);
                                    }


                                    mMap.addPolyline(polyOptions);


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
     * At most three entries, keyed "2", "3" and "4", one per route segment into via1, via2 and the
     * end.
     */
    private Map<String, Dst> legs = new HashMap<>();

    /**
     * Distance in metres and duration in seconds for one route segment.
     */
    public class Dst {
        public int distance;
        public int duration;

        public Dst(int distance, int duration) {
            this.distance = distance;
            this.duration = duration;
        }
    }

    /**
     * Sums every stored leg and formats kilometres to one decimal place. Example: 4200 m plus 1300
     * m gives 5500 and then "5.5". No legs gives "0.0". String.format uses the default locale, so
     * the decimal separator can be a comma.
     */
    private String getDistanceInKM() {
        int distance = 0;
        for (Map.Entry<String, Dst> data : legs.entrySet()) {
            distance = distance + data.getValue().distance;
        }
        String km = String.format("%.1f", ((float) distance / 1000));
        Log.e("distance", km + " km");
        return km;
    }

    /**
     * Sums leg seconds and rounds to whole minutes. Example: 900 plus 630 gives 1530 seconds, 25.5
     * minutes, and Math.round makes "26". No legs gives "0".
     */
    private String getDurationInMinute() {
        int duration = 0;
        for (Map.Entry<String, Dst> data : legs.entrySet()) {
            duration = duration + data.getValue().duration;
        }
        String min = (Math.round((float) duration / 60)) + "";
        Log.e("duration", min + " min");
        return min;
    }

    /**
     * One queued stop: type is 1 start, 2 via1, 3 via2 or 4 end, and code is the geo code id
     * looked up for it.
     */
    private class Code {

        public Code(int type, int code) {
            this.type = type;
            this.code = code;
        }

        public int type;
        public int code;
    }


    /**
     * Adds price times quantity over the static cart in MyPref.Order, skipping null entries.
     * Example: two items at 3.5 and one at 4.0 give 11.0. An empty cart gives 0.
     */
    private double getTotalPrice() {
        double totalPrice = 0;

        for (Map.Entry<String, CartProductModel> entry : MyPref.Order.cartProducts.entrySet()) {
            CartProductModel pModel = entry.getValue();
            if (pModel != null) {
                totalPrice += (pModel.price * pModel.quantity);
            }
        }
        return totalPrice;
    }

    /**
     * On HTTP 200 this hands retailOrderId to updateProduct, passes status code 400, and opens
     * DrwaerActivity with extra "velue" set to "1". Without an order it sends nothing, passes 106
     * and opens DrwaerActivity the same way.
     */
    private void retailOrderUpdateApi() {
        // A booking without a retail order has no order to update: the booking update is done.
        if (retailOrderId == null) {
            AppConstant.passstatus_code(BookingUpdateActivity.this, 106);
            startActivity(new Intent(BookingUpdateActivity.this, DrwaerActivity.class).putExtra("velue", "1"));
            return;
        }
        // The cart total is sent as text, so 11.0 goes as "11.0".
        double totalPrice = getTotalPrice();
        Call<ResponseBody> call = RetroClient.getRetroClient()
                .create(ApiService.class)
                .retailOrderUpdateService(retailOrderId + "",
                        bookingId + "",
                        editOrderStatusId + "",
                        MyPref.getInstance().getPrefModel().getUserId() + "",
                        editOrderNote + "",
                        "" + totalPrice + "");

        Log.e("retailOrderId", retailOrderId + "");
        Log.e("bookingId", bookingId);
        Log.e("editOrderStatusId", editOrderStatusId + "");
        Log.e("userId", MyPref.getInstance().getPrefModel().getUserId());
        Log.e("note", editOrderNote);
        Log.e("totalPrice", totalPrice + "");


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-200 status shows the server's message and stays on this screen, so the
                // user can retry.
                if (response.code() == 200) {
                    // Only after a confirmed update is the order id handed to the application's
                    // updateProduct.
                    MyApplication.get().updateProduct(retailOrderId);
                    AppConstant.passstatus_code(BookingUpdateActivity.this, 400);
                    Bundle bundle = new Bundle();
                    bundle.putString("velue", "1");
                    Intent i = new Intent(BookingUpdateActivity.this, DrwaerActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(BookingUpdateActivity.this, errorModel.getMessage() + "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppConstant.showalerter(BookingUpdateActivity.this, t.getMessage());
            }
        });
    }

}
