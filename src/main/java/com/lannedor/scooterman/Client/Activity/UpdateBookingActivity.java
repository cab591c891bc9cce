/*
 * Loads an existing booking by the "bookingId" intent extra and lets the user change its
 * addresses, via stops, time, vehicle and payment card, then submits the changes through a chain
 * of server calls. Loading is chained: getBookingView stores the booking and starts
 * getBookingConfirmDetails, which records the stored card and vehicle ids. That call then runs
 * getAvailableServices to find the matching service, and updateView reveals the form and fetches
 * the vehicle and card lists. Address picks return through onActivityResult and refresh the
 * geocode ids, amended addresses and map markers held in shared fields. A separate request loads
 * the retail order whose status and note travel with the update. Submitting runs the update call,
 * then verification, then confirmation, and only the last success returns RESULT_OK.
 */
package com.lannedor.scooterman.Client.Activity;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.lannedor.scooterman.Client.Adapter.CardSpinnerAdapter;
import com.lannedor.scooterman.Client.Adapter.SearchLocationAdapter;
import com.lannedor.scooterman.Client.Adapter.VehicleSpinnerAdapter;
import com.lannedor.scooterman.Client.Fragments.MapFragment;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Controller.GeoAddress;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.dialogs.CardDialog;
import com.lannedor.scooterman.dialogs.MeetPointDialog;
import com.lannedor.scooterman.dialogs.TimeOptionDialog;
import com.lannedor.scooterman.dialogs.VehicleDialog;
import com.lannedor.scooterman.models.AvailableServicesModel;
import com.lannedor.scooterman.models.BookingTimeOptionModel;
import com.lannedor.scooterman.models.BookingUpdateConfirmDetalisModel;
import com.lannedor.scooterman.models.BookingViewModel;
import com.lannedor.scooterman.models.CardListModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.GeoCodeIdModel;
import com.lannedor.scooterman.models.GeoCodeNewModel;
import com.lannedor.scooterman.models.RetailOrderModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.models.VehicleListModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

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

/**
 * Its requests are asynchronous and their responses can arrive in any order, so several methods
 * depend on fields that an earlier response must already have filled, as noted on each.
 */
public class UpdateBookingActivity extends AppCompatActivity {
    private MapFragment mapFragment;
    /**
     * Labels for the four stops; the From and To text is also what getBookingParams sends as the
     * amended addresses for those stops.
     */
    private TextView textAddressFrom, textAddressTo, textViaAddress1, textViaAddress2;
    /**
     * Set from the matched service's getLocationSingle in getAvailableServices and stays -1 until
     * then. updateView shows the From row when it is above 0 and the To row when above 1.
     * addViaAddress offers one via row at 3 and two at 4, and does nothing for any other value.
     */
    private int locationType = -1; //1=From, 2=To, 3=Via1, 4=Via2
    /**
     * Theme colours read in onCreate; when null, the tab-switch methods fall back to
     * R.color.colorPrimary and the colour calls in onCreate are skipped.
     */
    private UiDesignModel uiDesign;
    /**
     * Assigned in updateView; the date picker, time picker and time option handlers all write the
     * shown booking time into it.
     */
    private TextView bookingTimeTxt;
    /**
     * Both come from the matched service's 0/1 flags, where only 1 counts as true; isProduct
     * decides whether the basket button is shown.
     */
    private boolean isProduct = false, isVehicle = false;
    /**
     * Server geocode ids for each stop, held as strings; an id absent from the booking becomes ""
     * so no lookup is made for it. registerNewAddress, geoCodeIdDetailsApi and the removeVia
     * methods overwrite them. The submit calls use whatever value is held when the user presses
     * update.
     */
    private String geoCodeFromId, geoCodeToId, geoCodeVia1Id, geoCodeVia2Id;
    /**
     * Amended address text per stop, filled by the geocode responses; getBookingParams sends the
     * two via values, while its From and To address entries are read from the text views instead.
     */
    private String fromAmdAddress, toAmdAddress, via1AmdAddress, via2AmdAddress;
    /**
     * Card and vehicle ids stored on the booking, set by getBookingConfirmDetails and used only to
     * preselect spinner rows; while they are 0 or match no row, the first row is chosen.
     */
    private int cardId, vehicleId;
    /**
     * Null until getBookingView receives a non-empty list; updateBooking, onBasketClick,
     * updateView and getBookingParams read it, so they rely on that load having completed.
     */
    private BookingViewModel bookingViewModel;
    /**
     * Taken from the first retail order of the booking; retailOrderId stays null when there is
     * none, and updateBooking then skips the retail order update.
     */
    private String orderNotes, retailOrderId, retailOrderSelectedId;
    /**
     * Request codes passed to PickLocationActivity; onActivityResult and both geocode callbacks
     * switch on them to pick the stop to update.
     */
    private final int FROM_LOCATION = 100, TO_LOCATION = 101, VIA_LOCATION_1 = 102, VIA_LOCATION_2 = 103;
    /**
     * Meet point text for the start and destination, taken from a saved location's first address
     * line or from MeetPointDialog, and sent with the verification call; "" when none was chosen.
     */
    private String startMeetPoint = "", destinationMeetPoint = "";
    private String dateTimeOption = "";
    /**
     * Ids of the rows chosen in the card and vehicle spinners, copied by their selection listeners
     * and sent by bookingConfirm.
     */
    private String selectedCardId, selectedVehicleId;
    /**
     * Text of the form "dd/MM/yyyy HH:mm" set by the time picker; while it stays empty,
     * updateBooking falls back to the booking's own stored time.
     */
    private String selectedDateTime = "";
    /** The retail order's status and note, as EditProductActivity edits them; sent by updateBooking. */
    public static String editOrderStatusId = "", editOrderNote = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_booking);
        // Both containers stay hidden until updateView runs, so the form never shows before the
        // matching service is known.
        findViewById(R.id.scrollView2).setVisibility(View.GONE);
        findViewById(R.id.linearLayout4).setVisibility(View.GONE);
        textAddressFrom = findViewById(R.id.textAddressFrom);
        textAddressTo = findViewById(R.id.textAddressTo);
        textViaAddress1 = findViewById(R.id.textViaAddress1);
        textViaAddress2 = findViewById(R.id.textViaAddress2);
        mapFragment = MapFragment.get();
        // The retail order request and the booking request are both enqueued here and can finish
        // in either order; retailOrderDetails only fills the retail order fields, so nothing in
        // the booking chain waits for it.
        retailOrderDetails();
        getBookingView();

        //========================================Update UI=====================================
        uiDesign = MyPref.getInstance().getUserAppTheme();
        // Colours apply only when a theme is stored; Color.parseColor throws
        // IllegalArgumentException on text it cannot parse, so each stored colour must be a valid
        // colour string.
        if (uiDesign != null) {
            AppConstant.setStatusBarColor(this, uiDesign.getColourA());
            findViewById(R.id.relativeLayout).setBackgroundColor(Color.parseColor(uiDesign.getColourA()));
            findViewById(R.id.textServiceName).setBackgroundColor(Color.parseColor(uiDesign.getColourA()));
            findViewById(R.id.textMapTitle).setBackgroundColor(Color.parseColor(uiDesign.getColourA()));
            ((TextView)findViewById(R.id.textTotalCost)).setTextColor(Color.parseColor(uiDesign.getColourC()));
            AppConstant.setDrawableTint(R.drawable.bluebutton_boredr, uiDesign.getColourA());
            AppConstant.setBackgroundTintColor(findViewById(R.id.basketBtn), uiDesign.getColourA());
            AppConstant.setBackgroundTintColor(findViewById(R.id.btnCancel), uiDesign.getColourA());
            AppConstant.setBackgroundTintColor(findViewById(R.id.btnUpdate), uiDesign.getColourA());
        }

    }

    /**
     * Finishes without calling setResult, so the caller receives the default RESULT_CANCELED.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Closes the screen without sending the form, so the caller again receives RESULT_CANCELED.
     */
    public void cancelBooking(View view) {
        finish();
    }

    public void updateBooking(View view) {
        String bookingTime = AppConstant.parseDate(bookingViewModel.getBookingTime());
        // The retail order update is sent only when a retail order was found, carrying the static
        // status and note; its result is ignored and the booking update below starts without
        // waiting for it.
        if (retailOrderId != null)
            RetroClient.getRetroClient().create(ApiService.class).retailOrderUpdateService(retailOrderId, bookingViewModel.getId() + "",
                    editOrderStatusId, MyPref.getInstance().getPrefModel().getUserId(), editOrderNote, "").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        // A time picked in this session wins; otherwise the booking's parsed time is passed on,
        // and it reaches only the verification step.
        updateBooking(selectedDateTime.isEmpty() ? bookingTime : selectedDateTime);
    }

    //==========================================Switch View===================================
    public void onMapViewClick(View view) {
        // Highlights the map tab with a white background and theme-coloured text, paints the
        // details tab the reverse way, then shows the map and hides the details panel.
        TextView mapTitle = findViewById(R.id.textMapTitle);
        mapTitle.setBackgroundColor(Color.WHITE);
        if (uiDesign == null) {
            mapTitle.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            mapTitle.setTextColor(Color.parseColor(uiDesign.getColourA()));
        }

        TextView bookingDetailsTitle = findViewById(R.id.textBookingDetailsTitle);
        if (uiDesign == null) {
            bookingDetailsTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            bookingDetailsTitle.setBackgroundColor(Color.parseColor(uiDesign.getColourA()));
        }
        bookingDetailsTitle.setTextColor(Color.WHITE);
        findViewById(R.id.mapView).setVisibility(View.VISIBLE);
        findViewById(R.id.bookingDetailsView).setVisibility(View.GONE);
    }

    //==================================Switch View===========================================
    public void onBookingDetailsClick(View view) {

        // Mirror of onMapViewClick: the details tab gets the white background, the map tab the
        // theme background, then the details panel is shown and the map hidden.
        TextView mapTitle = findViewById(R.id.textMapTitle);
        if (uiDesign == null) {
            mapTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            mapTitle.setBackgroundColor(Color.parseColor(uiDesign.getColourA()));
        }
        mapTitle.setTextColor(Color.WHITE);

        TextView bookingDetailsTitle = findViewById(R.id.textBookingDetailsTitle);
        bookingDetailsTitle.setBackgroundColor(Color.WHITE);
        if (uiDesign == null) {
            bookingDetailsTitle.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            bookingDetailsTitle.setTextColor(Color.parseColor(uiDesign.getColourA()));
        }
        findViewById(R.id.mapView).setVisibility(View.GONE);
        findViewById(R.id.bookingDetailsView).setVisibility(View.VISIBLE);
    }

    private void getBookingView() {
        // The global progress bar shown here is dismissed in both callbacks; getAvailableServices
        // also dismisses it later in the chain.
        AppConstant.progressbar(this, getString(R.string.loading));

        final String bookingId = getIntent().getStringExtra("bookingId");
        RetroClient.getRetroClient().create(ApiService.class)
                .bookingViewService(bookingId)
                .enqueue(new Callback<List<BookingViewModel>>() {
                    @Override
                    public void onResponse(Call<List<BookingViewModel>> call, Response<List<BookingViewModel>> response) {
                        AppConstant.progressbar_dismiss();
                        List<BookingViewModel> bookingList = response.body();

                        // Only the first booking in the list is used.
                        if (bookingList != null && bookingList.size() > 0) {
                            bookingViewModel = bookingList.get(0);
                            System.out.println("BookingDetails>>" + new Gson().toJson(bookingViewModel));
                            // The map fragment gets the booking's type area id as text before any
                            // stop markers are placed.
                            mapFragment.setBTAId(bookingViewModel.getBookingTypeAreaId() + "");
                            // A null id becomes "", which the isEmpty checks below treat as no
                            // stop; joining with "" turns a non-null id into its decimal text.
                            geoCodeFromId = bookingViewModel.getGeoCodeStart() == null ? "" : bookingViewModel.getGeoCodeStart() + "";
                            geoCodeToId = bookingViewModel.getGeoCodeEnd() == null ? "" : bookingViewModel.getGeoCodeEnd() + "";
                            geoCodeVia1Id = bookingViewModel.getGeoCodeVia1() == null ? "" : bookingViewModel.getGeoCodeVia1() + "";
                            geoCodeVia2Id = bookingViewModel.getGeoCodeVia2() == null ? "" : bookingViewModel.getGeoCodeVia2() + "";
                            // Started before the geocode lookups; its callback leads to
                            // getAvailableServices and updateView, which reveal the form.
                            getBookingConfirmDetails(bookingId);

                            // Each lookup is independent and may finish in any order, since each
                            // writes only its own stop's id, marker and amended address.
                            if (!TextUtils.isEmpty(geoCodeFromId))
                                geoCodeIdDetailsApi(FROM_LOCATION, geoCodeFromId);
                            if (!TextUtils.isEmpty(geoCodeToId))
                                geoCodeIdDetailsApi(TO_LOCATION, geoCodeToId);
                            if (!TextUtils.isEmpty(geoCodeVia1Id))
                                geoCodeIdDetailsApi(VIA_LOCATION_1, geoCodeVia1Id);
                            if (!TextUtils.isEmpty(geoCodeVia2Id))
                                geoCodeIdDetailsApi(VIA_LOCATION_2, geoCodeVia2Id);
                        } else {
                            // With no booking, updateView never runs and the form stays hidden.
                            Log.e("BookingView", "No view found!!");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<BookingViewModel>> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        Log.e("BookingView-onFailure", "No view found!!" + t.getMessage());
                    }
                });
    }


    /**
     * Lists the services available to the user and picks the first whose booking type area id
     * equals the booking's. That match sets locationType and the product and vehicle flags, then
     * updateView builds the form. No match, an empty list, a non-200 code or a failure leave the
     * form hidden.
     */
    private void getAvailableServices() {
        RetroClient.getRetroClient().create(ApiService.class)
                .bookingAvailableService(MyPref.getInstance().getPrefModel().getUserId())
                .enqueue(new Callback<List<AvailableServicesModel>>() {
                    @Override
                    public void onResponse(Call<List<AvailableServicesModel>> call, Response<List<AvailableServicesModel>> response) {
                        AppConstant.progressbar_dismiss();
                        if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                            for (AvailableServicesModel model : response.body()) {
                                if (model.getBookingTypeAreaId().equals(bookingViewModel.getBookingTypeAreaId())) {
                                    locationType = model.getLocationSingle();
                                    isProduct = model.getIsProduct() == 1;
                                    isVehicle = model.getIsVehicle() == 1;
                                    updateView(model);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AvailableServicesModel>> call, Throwable t) {
                    }
                });
    }


    /**
     * Shows the hidden containers, sets row visibility from locationType and the booking, fills
     * the fields, then fetches vehicles and cards so their spinners can preselect by the ids
     * stored in getBookingConfirmDetails. For example, with locationType 2 the From row, To row
     * and details header are shown.
     */
    private void updateView(AvailableServicesModel serviceModel) {
        findViewById(R.id.scrollView2).setVisibility(View.VISIBLE);
        findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);

        findViewById(R.id.basketBtn).setVisibility(isProduct ? View.VISIBLE : View.GONE);

        //==================Update view according to order type=========================
        findViewById(R.id.fromAddressView).setVisibility(locationType > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.toAddressView).setVisibility(locationType > 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.viaView1).setVisibility(!TextUtils.isEmpty(bookingViewModel.getGeoCodeVia1() + "") ? View.VISIBLE : View.GONE);
        findViewById(R.id.detailsViewHeader).setVisibility(locationType > 0 ? View.VISIBLE : View.GONE);

        //=================Update data===========================
        ((TextView) findViewById(R.id.textServiceName)).setText(bookingViewModel.getServiceName());
        Button basketBtn = findViewById(R.id.basketBtn);
        basketBtn.setText(serviceModel.getBasketTitle());
        ((EditText) findViewById(R.id.editTextPromoText)).setText(bookingViewModel.getPromoCode());
        ((EditText) findViewById(R.id.editTextNotes)).setText(bookingViewModel.getInstructions());
        bookingTimeTxt = findViewById(R.id.bookingTimeTxt);
        bookingTimeTxt.setText(bookingViewModel.getBkgTimeText());
        ((TextView) findViewById(R.id.textTotalCost)).setText(bookingViewModel.getCostTotal());
        // Each address is underlined by OR-ing UNDERLINE_TEXT_FLAG into its current paint flags,
        // which keeps the other flags intact.
        textAddressFrom.setText(bookingViewModel.getPickupAddress());
        textAddressFrom.setPaintFlags(textAddressFrom.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textAddressTo.setText(bookingViewModel.getDropOffAddress());
        textAddressTo.setPaintFlags(textAddressTo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The first via row shows the booking's via text; the second via row gets only the
        // underline and starts empty.
        textViaAddress1.setText(bookingViewModel.getVias());
        textViaAddress1.setPaintFlags(textViaAddress1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViaAddress2.setPaintFlags(textViaAddress2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        findViewById(R.id.addViaView).setVisibility(locationType > 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.addViaView).setVisibility(findViewById(R.id.viaView1).getVisibility() == View.VISIBLE
                && findViewById(R.id.viaView2).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Final via state after the lines above: the second row is hidden and the first is shown
        // only when the booking has a via-1 geocode id.
        findViewById(R.id.viaView2).setVisibility(View.GONE);
        findViewById(R.id.viaView1).setVisibility(bookingViewModel.getGeoCodeVia1() == null ? View.GONE : View.VISIBLE);


        //=====================Get Vehicles=====================
        getVehicles();
        //=====================Get cards=====================
        getCards();

    }

    /**
     * Get vehicles
     */
    public void getVehicles() {
        // Fetches the user's vehicles; only a 200 response with a body refreshes the spinner, and
        // other responses or failures leave it as it was.
        RetroClient.getRetroClient().create(ApiService.class)
                .vehicleListService(MyPref.getInstance().getPrefModel().getUserId())
                .enqueue(new Callback<List<VehicleListModel>>() {
                    @Override
                    public void onResponse(Call<List<VehicleListModel>> call, Response<List<VehicleListModel>> response) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                updateVehicleList(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                    }
                });
    }

    private void getCards() {
        // Same pattern as getVehicles, for the user's payment cards.
        RetroClient.getRetroClient().create(ApiService.class)
                .customerCardListService(MyPref.getInstance().getPrefModel().getUserId() + "", "")
                .enqueue(new Callback<List<CardListModel>>() {
                    @Override
                    public void onResponse(Call<List<CardListModel>> call, Response<List<CardListModel>> response) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                updateCardList(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CardListModel>> call, Throwable t) {

                    }
                });


    }

    /**
     * Binds the list to the card spinner and preselects the stored card. A null or empty list
     * returns before touching the spinner, so an earlier list stays in place.
     */
    private void updateCardList(List<CardListModel> list) {
        Spinner spinnerCard = findViewById(R.id.spinnerCard);
        if (list == null || list.isEmpty())
            return;
        final CardSpinnerAdapter adapter = new CardSpinnerAdapter(this, android.R.layout.simple_spinner_item, list);
        spinnerCard.setAdapter(adapter);
        // The listener copies the chosen row's id into selectedCardId, which bookingConfirm later
        // sends.
        spinnerCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CardListModel selectedCard = adapter.getItem(i);
                selectedCardId = "" + selectedCard.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerCard.setSelection(getSelectedCardIndex(list));
    }

    /**
     * Linear search for the row whose id equals cardId. With row ids 5, 9 and 12 and cardId 9 it
     * returns 1; an unmatched or zero cardId returns 0, the first row.
     */
    private int getSelectedCardIndex(List<CardListModel> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == cardId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * As getSelectedCardIndex, but matched against vehicleId.
     */
    private int getSelectedVehicleIndex(List<VehicleListModel> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == vehicleId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Vehicle counterpart of updateCardList; addVehicle also calls it with the list its dialog
     * returns.
     */
    private void updateVehicleList(List<VehicleListModel> list) {
        Spinner spinnerVehicle = findViewById(R.id.spinnerVehicle);
        if (list == null || list.isEmpty())
            return;
        final VehicleSpinnerAdapter adapter = new VehicleSpinnerAdapter(this, android.R.layout.simple_spinner_item, list);
        spinnerVehicle.setAdapter(adapter);
        spinnerVehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VehicleListModel selectedVehicle = adapter.getItem(i);
                selectedVehicleId = "" + selectedVehicle.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerVehicle.setSelection(getSelectedVehicleIndex(list));
    }


    public void onBasketClick(View view) {
        // Passes the booking type area and the retail order's id, status and notes; it needs
        // bookingViewModel, and the retail values are null when the booking has no retail order.
        Intent addProductIntent = new Intent(this, EditProductActivity.class);
        addProductIntent.putExtra("bookingTypeAreaId", bookingViewModel.getBookingTypeAreaId() + "");
        addProductIntent.putExtra("orderId", retailOrderId);
        addProductIntent.putExtra("statusId", retailOrderSelectedId);
        addProductIntent.putExtra("notes", orderNotes);
        startActivityForResult(addProductIntent, 103);

    }

    //==================Get product list data and update it at runtime =========================
    private void retailOrderDetails() {
        // Same booking id extra that getBookingView reads.
        String bookingId = getIntent().getStringExtra("bookingId");
        // A dialog of its own, separate from the global progress bar used by getBookingView, so
        // each request closes only its own indicator.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        RetroClient.getRetroClient().create(ApiService.class)
                .retailOrderDetailService(bookingId)
                .enqueue(new Callback<List<RetailOrderModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<RetailOrderModel>> call, @NonNull Response<List<RetailOrderModel>> response) {
                        progressDialog.dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            Log.d("RetailOrder Detail:", new Gson().toJson(response.body()));
                            // An empty list is a normal case: the retail fields stay null.
                            if (!response.body().isEmpty()) {
                                retailOrderId = response.body().get(0).getId() + "";
                                retailOrderSelectedId = response.body().get(0).getRetailOrderStatusID();
                                orderNotes = response.body().get(0).getOrderNotes();
                                // Copied into the static fields that updateBooking sends, so any
                                // later edits to those fields replace these starting values.
                                editOrderStatusId = retailOrderSelectedId;
                                editOrderNote = orderNotes;
                            }
                        } else {
                            // Any non-200 or bodiless reply shows the server's error message in an
                            // alert.
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(UpdateBookingActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<RetailOrderModel>> call, @NonNull Throwable t) {
                        progressDialog.dismiss();
                        AppConstant.showalerter(UpdateBookingActivity.this, t.getMessage());
                    }
                });
    }

    public void selectFromAddress(View view) {
        // The header text goes out as the "name" extra; the request code marks which stop the
        // result fills.
        selectAddress("From Address", FROM_LOCATION);
    }

    public void selectToAddress(View view) {
        selectAddress("Destination Address", TO_LOCATION);
    }

    public void selectVia1Address(View view) {
        selectAddress("Via1 Address", VIA_LOCATION_1);
    }

    public void selectVia2Address(View view) {
        selectAddress("Via2 Address", VIA_LOCATION_2);
    }

    /**
     * Shared launcher; the picked place comes back through onActivityResult under this request
     * code.
     */
    private void selectAddress(String header, int requestCode) {
        startActivityForResult(new Intent(this, PickLocationActivity.class)
                .putExtra("name", header), requestCode);
    }



    public void addVehicle(View view) {
        // The dialog hands back a vehicle list that replaces the spinner's list; preselection
        // still follows vehicleId, so the first row is chosen unless the stored vehicle is
        // present.
        VehicleDialog dialog = new VehicleDialog(this);
        dialog.setVehicleListener(list -> updateVehicleList(list));
        dialog.show();
    }

    public void addPaymentCard(View view) {
        // Card counterpart of addVehicle, refreshing the card spinner from the dialog's list.
        CardDialog dialog = new CardDialog(this);
        dialog.setListener(new CardDialog.CardListener() {
            @Override
            public void onCardListUpdate(List<CardListModel> list) {
                updateCardList(list);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data change nothing.
        if (resultCode != RESULT_OK || data == null)
            return;

        // The "result" extra holds a PlaceResult as JSON, and isGoogleResult chooses between its
        // place prediction and its saved location.
        String result = data.getStringExtra("result");
        SearchLocationAdapter.PlaceResult placeResult = new Gson().fromJson(result, SearchLocationAdapter.PlaceResult.class);
        boolean isGoogleResult = data.getBooleanExtra("isGoogleResult", false);
        String addressText;
        Address address = null;
        // For a prediction the description is geocoded on the device; when that gives no Address
        // there is no server registration and no marker, and only the label text below changes.
        if (isGoogleResult) {
            addressText = placeResult.prediction.getDescription();
            String placeId = placeResult.prediction.getPlaceId();
            address = GeoAddress.get().getAddress(this, addressText);
            if (address != null) {
                // The new geocode id arrives asynchronously; until it does, the stop keeps its
                // previous id.
                registerNewAddress(GeoAddress.get().getFormatAddress(address), new LatLng(address.getLatitude(), address.getLongitude()), placeId, requestCode);
            }
        } else {
            // A saved location already has a server geocode id, which geoCodeIdDetailsApi uses to
            // move the marker and store the amended address.
            addressText = placeResult.locationListModel.getStartDefaults();
            geoCodeIdDetailsApi(requestCode, placeResult.locationListModel.getGeoCodeId() + "");
        }
        // Markers move here only when geocoding gave an Address, which happens only on the
        // prediction path; saved locations get their marker from geoCodeIdDetailsApi.
        switch (requestCode) {
            case FROM_LOCATION:
                if (address != null) {
                    mapFragment.setStartLocation(new LatLng(address.getLatitude(), address.getLongitude()));
                }
                textAddressFrom.setText(addressText);
                // Only saved locations supply a meet point, from their first address line.
                if (!isGoogleResult)
                    startMeetPoint = placeResult.locationListModel.getAddress1();
                break;
            case TO_LOCATION:
                if (address != null) {
                    mapFragment.setEndLocation(new LatLng(address.getLatitude(), address.getLongitude()));
                }
                textAddressTo.setText(addressText);
                if (!isGoogleResult)
                    destinationMeetPoint = placeResult.locationListModel.getAddress1();
                break;
            case VIA_LOCATION_1:
                if (address != null) {
                    mapFragment.setVia1Location(new LatLng(address.getLatitude(), address.getLongitude()));
                }
                textViaAddress1.setText(addressText);
                break;
            case VIA_LOCATION_2:
                if (address != null) {
                    mapFragment.setVia2Location(new LatLng(address.getLatitude(), address.getLongitude()));
                }
                textViaAddress2.setText(addressText);
                break;
        }
        // For the start and destination the meet point dialog opens prefilled with the current
        // meet point and address. On confirm, the label becomes "point, address": point P and
        // address line A give "P, A".
        if (requestCode == FROM_LOCATION || requestCode == TO_LOCATION) {
            String meetPoint = requestCode == FROM_LOCATION ? startMeetPoint : destinationMeetPoint;
            MeetPointDialog dialog = new MeetPointDialog(meetPoint, addressText);
            dialog.setListener((point, addressLine) -> {
                if (requestCode == FROM_LOCATION) {
                    startMeetPoint = point;
                    textAddressFrom.setText(point + ", " + addressLine);
                } else if (requestCode == TO_LOCATION) {
                    destinationMeetPoint = point;
                    textAddressTo.setText(point + ", " + addressLine);
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Registers a device-geocoded place with the server and stores the returned id and amended
     * address in the slot named by requestCode. A null body leaves the slot unchanged, and a
     * failure is only logged.
     */
    private void registerNewAddress(GeoAddress.MyAddress myAddress, LatLng latLng, String placeId, int requestCode) {
        // Each value is joined with "" so it is sent as text.
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .geoCodeNewService(MyPref.getInstance().getPrefModel().getUserId() + "",
                        myAddress.amdAddress + "",
                        myAddress.streetName + "",
                        myAddress.formattedAddress + "",
                        myAddress.region + "",
                        myAddress.country + "",
                        myAddress.zip + "",
                        latLng.latitude + "",
                        latLng.longitude + "",
                        placeId + "")
                .enqueue(new Callback<GeoCodeNewModel>() {
                    @Override
                    public void onResponse(Call<GeoCodeNewModel> call, Response<GeoCodeNewModel> response) {
                        Log.e("getGeoCodeFromServer", new Gson().toJson(response.body()) + "");
                        if (response.body() != null) {
                            GeoCodeNewModel newGeoCode = response.body();
                            int id = newGeoCode.getId();
                            String address = newGeoCode.getAmendedAddress();
                            switch (requestCode) {
                                case FROM_LOCATION:
                                    geoCodeFromId = id + "";
                                    fromAmdAddress = address;
                                    break;
                                case TO_LOCATION:
                                    geoCodeToId = id + "";
                                    toAmdAddress = address;
                                    break;
                                case VIA_LOCATION_1:
                                    geoCodeVia1Id = id + "";
                                    via1AmdAddress = address;
                                    break;
                                case VIA_LOCATION_2:
                                    geoCodeVia2Id = id + "";
                                    via2AmdAddress = address;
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
     * It will fetch address details from geo code id
     */
    private synchronized void geoCodeIdDetailsApi(final int requestCode, final String geoCode) {
        RetroClient.getRetroClient().create(ApiService.class)
                .geoCodeIdDetailService(geoCode)
                .enqueue(new Callback<List<GeoCodeIdModel>>() {
                    @Override
                    public void onResponse(Call<List<GeoCodeIdModel>> call, Response<List<GeoCodeIdModel>> response) {
                        if (response.code() == 200) {
                            Log.d("GeoCodeDetails_Resp:", new Gson().toJson(response.body()));
                            if (response.body() != null && response.body().size() > 0) {
                                GeoCodeIdModel model = response.body().get(0);
                                if (model != null) {
                                    String latitude = model.getLatitude();
                                    String longitude = model.getLongitude();
                                    // Empty coordinates become "0", so such an entry resolves to
                                    // latitude 0, longitude 0; non-numeric text makes parseDouble
                                    // throw NumberFormatException.
                                    latitude = TextUtils.isEmpty(latitude) ? "0" : latitude;
                                    longitude = TextUtils.isEmpty(longitude) ? "0" : longitude;
                                    double lat = Double.parseDouble(latitude);
                                    double lng = Double.parseDouble(longitude);
                                    // The marker uses the coordinates of the Address found, not
                                    // the raw values; when no Address is found the marker stays
                                    // put, but the id and amended address are still stored.
                                    Address address1 = GeoAddress.get().getAddress(UpdateBookingActivity.this, new LatLng(lat, lng));
                                    switch (requestCode) {
                                        case FROM_LOCATION:
                                            if (address1 != null) {
                                                mapFragment.setStartLocation(new LatLng(address1.getLatitude(), address1.getLongitude()));
                                            }
                                            geoCodeFromId = geoCode;
                                            fromAmdAddress = model.getAmendedAddress();
                                            break;
                                        case TO_LOCATION:
                                            if (address1 != null) {
                                                mapFragment.setEndLocation(new LatLng(address1.getLatitude(), address1.getLongitude()));
                                            }
                                            geoCodeToId = geoCode;
                                            toAmdAddress = model.getAmendedAddress();
                                            break;
                                        case VIA_LOCATION_1:
                                            if (address1 != null) {
                                                mapFragment.setVia1Location(new LatLng(address1.getLatitude(), address1.getLongitude()));
                                            }
                                            geoCodeVia1Id = geoCode;
                                            via1AmdAddress = model.getAmendedAddress();
                                            break;
                                        case VIA_LOCATION_2:
                                            if (address1 != null) {
                                                mapFragment.setVia2Location(new LatLng(address1.getLatitude(), address1.getLongitude()));
                                            }
                                            geoCodeVia2Id = geoCode;
                                            via2AmdAddress = model.getAmendedAddress();
                                            break;
                                    }
                                }
                            }
                        } else {
                            // On a non-200 reply the parsed error body is discarded and the slot's
                            // values stay as they were.
                            Log.e("geoCodeIdDetailsApi:Error", "geoCode=" + geoCode + ", requestCode=" + requestCode);
                            ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.passstatus_code(UpdateBookingActivity.this, 90);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<GeoCodeIdModel>> call, Throwable t) {
                        // A network failure shows its message and also leaves the slot unchanged.
                        AppConstant.showalerter(UpdateBookingActivity.this, t.getMessage());
                        Log.e("geoCodeIdDetailsApi:onFailure", "geoCode=" + geoCode + ", requestCode=" + requestCode);
                    }
                });
    }


    //===================================================Booking auto update=====================================================

    /**
     * Loading booking details confirm screen details
     * 1st need to allocate vehicle id, card id
     */
    private void getBookingConfirmDetails(String bookingId) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        RetroClient.getRetroClient().create(ApiService.class)
                .bookingUpdateConfirmDetailsService(bookingId)
                .enqueue(new Callback<BookingUpdateConfirmDetalisModel>() {
                    @Override
                    public void onResponse(Call<BookingUpdateConfirmDetalisModel> call, Response<BookingUpdateConfirmDetalisModel> response) {
                        progressDialog.dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            // These ids must be set before the spinners fill; getVehicles and
                            // getCards start only from updateView, which runs after
                            // getAvailableServices below, so this order holds.
                            vehicleId = response.body().getCustomerVehicleId();
                            cardId = response.body().getCustomerCardId();
                            ((EditText) findViewById(R.id.editTextContact)).setText(response.body().getTelephone());
                            ((EditText) findViewById(R.id.editTextNotes)).setText(response.body().getNotes());
                            ((EditText) findViewById(R.id.editTextPromoText)).setText(response.body().getPromotionCode());
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(UpdateBookingActivity.this, errorModel.getMessage());
                        }
                        // Runs after both 200 and error replies, so an error still lets the form
                        // appear; a network failure ends the chain and the form stays hidden.
                        // updateView runs afterwards and sets the notes and promo fields again
                        // from the booking view.
                        getAvailableServices();
                    }

                    @Override
                    public void onFailure(Call<BookingUpdateConfirmDetalisModel> call, Throwable t) {
                        progressDialog.dismiss();
                        AppConstant.showalerter(UpdateBookingActivity.this, t.getMessage());
                    }
                });
    }

    /**
     * Updating booking date & time with other details
     */
    private void updateBooking(String bookingTimeOption) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        RetroClient.getRetroClient().create(ApiService.class)
                .bookingUpdateService(getBookingParams())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        // Only an exact 200 continues; any other code shows the server message and
                        // ends the chain.
                        if (response.code() == 200) {
                            updateBookingVerification(bookingTimeOption);
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(UpdateBookingActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        AppConstant.showalerter(UpdateBookingActivity.this, t.getMessage());
                    }
                });
    }

    /**
     * Builds the form body for bookingUpdateService from the booking, the current geocode ids and
     * the visible text. The From and To amended addresses come from the labels, so a meet point
     * prefix set through MeetPointDialog is included. The preferred card and vehicle go out empty,
     * and the chosen ones are sent later by bookingConfirm.
     */
    private Map<String, String> getBookingParams() {
        Map<String, String> map = new HashMap<>();
        map.put("BookingId", bookingViewModel.getId() + "");
        map.put("UserId", MyPref.getInstance().getPrefModel().getUserId());
        map.put("BookingTypeAreaId", bookingViewModel.getBookingTypeAreaId() + "");
        // Always the booking's stored time, whatever was picked in this session.
        map.put("BookingTime", AppConstant.parseDate(bookingViewModel.getBookingTime()));
        // Via ids are "" after a removeVia call, and the from and to ids are whatever the latest
        // geocode response stored.
        map.put("GeoCodeFromId", geoCodeFromId);
        map.put("GeoCodeToId", geoCodeToId);
        map.put("GeoCodeVia1Id", geoCodeVia1Id);
        map.put("GeoCodeVia2Id", geoCodeVia2Id);
        map.put("StatusId", bookingViewModel.getStatusId() + "");
        map.put("PreferedCustomerCardId", "");
        map.put("PreferedCustomerVehicleId", "");
        map.put("GeoCodeFromAmdAddres", textAddressFrom.getText().toString());
        map.put("GeoCodeToAmdAddres", textAddressTo.getText().toString());
        map.put("GeoCodeVia1AmdAddres", via1AmdAddress);
        map.put("GeoCodeVia2AmdAddres", via2AmdAddress);
        map.put("GeoCodeCarLocationId", bookingViewModel.getGeoCodeCarLocation() + "");
        map.put("GeoCodeCarLocationAmdAddres", textAddressFrom.getText().toString());
        map.put("Distance", bookingViewModel.getDistance() + "");
        map.put("EstimatedTravelingTime", "1");
        map.put("Telephone", ((EditText) findViewById(R.id.editTextContact)).getText().toString().trim());
        Log.e("updateBookingParam", new Gson().toJson(map));
        return map;
    }

    /**
     * Second step: sends the time option, the start and destination geocode ids and both meet
     * points; a 200 reply moves on to bookingConfirm, and anything else shows the server message.
     */
    private void updateBookingVerification(String bookingTimeOption) {
        AppConstant.progressbar(this, getString(R.string.loading));
        RetroClient.getRetroClient().create(ApiService.class)
                .bookingVerificationService(bookingViewModel.getId() + "", bookingTimeOption + "",
                        geoCodeFromId + "", geoCodeToId + "", startMeetPoint + "", destinationMeetPoint + "")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        AppConstant.progressbar_dismiss();
                        if (response.code() == 200) {
                            bookingConfirm();
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(UpdateBookingActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(UpdateBookingActivity.this, t.getMessage());
                    }
                });
    }

    /**
     * Last step: sends the spinner-chosen card and vehicle ids with the trimmed contact and notes.
     */
    private void bookingConfirm() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        RetroClient.getRetroClient().create(ApiService.class)
                .bookingConfirmService(bookingViewModel.getId() + "", selectedCardId + "", selectedVehicleId + "",
                        ((EditText) findViewById(R.id.editTextContact)).getText().toString().trim() + "",
                        ((EditText) findViewById(R.id.editTextNotes)).getText().toString().trim() + "", 4)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        // Only this path sets RESULT_OK and closes the screen; other replies keep
                        // the form open with the error message.
                        if (response.code() == 200) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(UpdateBookingActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        AppConstant.showalerter(UpdateBookingActivity.this, t.getMessage());

                    }
                });
    }

    //=================================================Other methods==============================================================
    public void removeVia1(View view) {
        // Clears via 1 from the map, fields and label and hides its row; the emptied id and
        // address are what getBookingParams then sends, and the add-via button comes back.
        mapFragment.setVia1Location(null);
        via1AmdAddress = "";
        geoCodeVia1Id = "";
        textViaAddress1.setText("");
        findViewById(R.id.viaView1).setVisibility(View.GONE);
        findViewById(R.id.addViaView).setVisibility(View.VISIBLE);
    }

    public void removeVia2(View view) {
        // Same as removeVia1, for the second via.
        mapFragment.setVia2Location(null);
        via2AmdAddress = "";
        geoCodeVia2Id = "";
        textViaAddress2.setText("");
        findViewById(R.id.viaView2).setVisibility(View.GONE);
        findViewById(R.id.addViaView).setVisibility(View.VISIBLE);
    }

    public void addViaAddress(View view) {
        // Reveals via rows one click at a time. Type 3 shows row 1 and hides the add button. Type
        // 4 shows row 1 first with the add button kept, then row 2 on the next click, with the add
        // button hidden.
        if (locationType == 3) {
            findViewById(R.id.viaView1).setVisibility(View.VISIBLE);
            findViewById(R.id.addViaView).setVisibility(View.GONE);
        } else if (locationType == 4) {
            if (findViewById(R.id.viaView1).getVisibility() == View.VISIBLE) {
                findViewById(R.id.viaView2).setVisibility(View.VISIBLE);
                findViewById(R.id.addViaView).setVisibility(View.GONE);
            } else {
                findViewById(R.id.viaView1).setVisibility(View.VISIBLE);
            }
        }
    }
    //====================================Booking Time Options==========================================

    public void selectTimeOption(View view) {
        // Starts date-then-time picking; the time picker opens only after a date is set.
        showDatePicker();
    }

    private void showTimePicker() {
        // Opens a 24-hour time picker on the current time. On set, the time is appended to the
        // date the date picker just wrote, stored in selectedDateTime, and the server's time
        // options are fetched.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minuteOfHOur) {
                        // The "00" pattern pads to two digits, so hour 9 and minute 5 give
                        // "09:05".
                        NumberFormat formatter = new DecimalFormat("00");
                        // Reads the date text left by showDatePicker in dd/MM/yyyy form, giving
                        // e.g. "dd/MM/yyyy 09:05" after the time is added.
                        String date = bookingTimeTxt.getText().toString();
                        String simpleTime = formatter.format(hourOfDay) + ":"
                                + formatter.format(minuteOfHOur);
                        bookingTimeTxt.setText(date + " " + simpleTime);
                        selectedDateTime =(date + " " + formatter.format(hourOfDay) + ":"
                                + formatter.format(minuteOfHOur));
                        Log.e("selectedDateTime>>", selectedDateTime);
                        getBookingTimeOptions();
                    }
                }, hour, minute, true);

        timePickerDialog.show();
    }

    private void showDatePicker() {
        // Opens a date picker on today; a chosen date replaces the booking time label in
        // dd/MM/yyyy form and opens the time picker. Cancelling the time picker leaves only the
        // date in the label and selectedDateTime unchanged.
        Calendar newCalendar = Calendar.getInstance();
        int mYear = newCalendar.get(Calendar.YEAR);
        int mMonth = newCalendar.get(Calendar.MONTH);
        int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog= new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
            newCalendar.set(Calendar.YEAR, year);
            newCalendar.set(Calendar.MONTH, month);
            newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            bookingTimeTxt.setText(simpleDateFormat.format(newCalendar.getTime()));
            showTimePicker();

        }, mYear, mMonth, mDay);
        // The minimum is one second before now, so today stays selectable while past days are
        // blocked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();

    }


    /**
     * Fetches the booking's time options after a time is picked. A single option is applied at
     * once, while several open TimeOptionDialog and the chosen one is applied. In both cases its
     * text replaces the booking time label and updateBookingTime sends its option with flag 0.
     */
    private void getBookingTimeOptions() {
        String bookingID = getIntent().getStringExtra("bookingId");
        AppConstant.progressbar(this, getString(R.string.loading));
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .bookingTimeOptionService(bookingID)
                .enqueue(new Callback<List<BookingTimeOptionModel>>() {
                    @Override
                    public void onResponse(Call<List<BookingTimeOptionModel>> call, Response<List<BookingTimeOptionModel>> response) {
                        AppConstant.progressbar_dismiss();
                        // An unsuccessful or empty reply goes to AppConstant.passstatus_code with
                        // 409, while a network failure only dismisses the progress bar.
                        if (response.isSuccessful() && !response.body().isEmpty()) {
                            System.out.println("getBookingTimeOptions>>" + new Gson().toJson(response.body()));
                            if (response.body().size() == 1) {
                                bookingTimeTxt.setText(response.body().get(0).getTimeOptionText());
                                updateBookingTime(bookingID, response.body().get(0).getTimeOptions(), 0);
                            } else {
                                TimeOptionDialog timeOptionDialog = new TimeOptionDialog(response.body());
                                timeOptionDialog.setListener(model -> {
                                    bookingTimeTxt.setText(model.getTimeOptionText());
                                    updateBookingTime(bookingID, model.getTimeOptions(), 0);
                                });
                                timeOptionDialog.show(getSupportFragmentManager(), "");
                            }

                        } else {
                            AppConstant.passstatus_code(UpdateBookingActivity.this, 409);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<BookingTimeOptionModel>> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                    }
                });
    }

    /**
     * Sends the chosen time option for the booking. Flag 1 refetches the options after success;
     * each call shown passes 0, so a success only logs.
     */
    private void updateBookingTime(String bookingId, String timeOption, final int flag) {
        AppConstant.progressbar(this, getString(R.string.loading));
        RetroClient.getRetroClient().create(ApiService.class)
                .bookingUpdateTime(bookingId, timeOption)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        AppConstant.progressbar_dismiss();
                        // Any unsuccessful code shows the server's error message, and a network
                        // failure is only logged.
                        if (response.isSuccessful()) {
                            Log.e("updateBookingTime:onResponse", "success!!");
                            if (flag == 1)
                                getBookingTimeOptions();
                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(UpdateBookingActivity.this, errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        Log.e("updateBookingTime:onFailure", t.getMessage());
                    }
                });
    }
}
