/*
 * Shows a driver's live bookings in a list and draws the first booking on a Google map.
 * onCreateView scales the marker bitmaps, requests the map asynchronously and fetches the live
 * bookings. The first booking's id leads to a booking-detail request, and each geocode id in that
 * detail leads to its own geocode request. Each geocode reply places a marker, then tries to
 * request a driving route and reframes the camera, so the map fills in as the replies arrive, in
 * any order. The fields mMap, the start and end positions and markersList carry state between
 * these independent callbacks.
 */
package com.lannedor.scooterman.Driver.Fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Activity.ChatActivity;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.Driver.Adapter.LiveBooking_Adapter;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.BookingViewModel;
import com.lannedor.scooterman.models.DriverBookingLiveModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.GeoCodeIdModel;
import com.lannedor.scooterman.models.RoutesDetail;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own map-ready callback and click listener; the map work is driven by chained
 * Retrofit callbacks rather than by lifecycle methods.
 */
public class LiveMapFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Null until onMapReady or the deferred getMapAsync in a geocode reply assigns it; every
     * marker, polyline and camera call goes through it.
     */
    private GoogleMap mMap;
    private Bitmap home_marker, via_marker, start_marker;
    /**
     * Filled only by geocode replies: start from add_id 1, end from 4, car from 0.
     */
    private double start_lat, start_long, end_lat, end_long, car_lat, car_long;
    /**
     * start_latlng and end_latlng stay null until their replies arrive, which is what lets
     * getRoutes skip the request until both are known.
     */
    private LatLng end_latlng, start_latlng, caradd_ltlng;
    /**
     * Holds only the start and end positions, never the car, so the camera bounds frame the route
     * endpoints alone.
     */
    private List<MarkerOptions> markersList = new ArrayList<>();
    private LocationManager locationManager;
    private Criteria criteria = new Criteria();
    private String provider, msg;
    /**
     * Read inside the map-loaded callback, so the animation uses whatever bounds were built last.
     */
    private CameraUpdate cu;
    private LatLngBounds.Builder builder;
    /**
     * Pixel sizes the marker bitmaps are scaled to: 100 by 170 for route points, 140 by 200 for
     * the car.
     */
    private int width = 100, height = 170, car_width = 140, car_hight = 200;
    private Bitmap car_marker;
    private Button stageBT, stage2BT;
    private Location myLocation;
    private RecyclerView liveRV;
    private LiveBooking_Adapter liveBooking_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.livemap_fragment, container, false);

        liveRV = view.findViewById(R.id.liveRV);


        ((DriverDrawerActivity) getActivity()).settitleactivity("LIVE BOOKING");
        // The map is delivered later through onMapReady; geocode replies may arrive before that
        // happens.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Each drawable is scaled once here with filtering off; the scaled bitmaps are reused for
        // every marker added later.
        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.home_marker);
        Bitmap b = bitmapdraw.getBitmap();
        home_marker = Bitmap.createScaledBitmap(b, width, height, false);

        bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.via_marker);
        b = bitmapdraw.getBitmap();
        via_marker = Bitmap.createScaledBitmap(b, width, height, false);

        bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.start_marker);
        b = bitmapdraw.getBitmap();
        start_marker = Bitmap.createScaledBitmap(b, width, height, false);


        bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_marker);
        b = bitmapdraw.getBitmap();
        car_marker = Bitmap.createScaledBitmap(b, car_width, car_hight, false);


            // Starts the network chain that ends in markers on the map; it does not wait for the
            // map or for a location.
            getlive_booking();


        try {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            provider = locationManager.getBestProvider(criteria, true);
            // Returns early only when both fine and coarse location are denied; one granted
            // permission is enough to read the last location.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return view;
            }
            // If no enabled provider exists, getBestProvider returns null and this call throws;
            // the empty catch absorbs that and leaves myLocation null.
            myLocation = locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {
        }

        return view;
    }

    private void getlive_booking() {

        // The stored user id is sent with the fixed role string "driver" to ask for that driver's
        // live bookings.
        String driverid =   MyPref.getInstance().getPrefModel().getUserId();
        // The dialog cannot be dismissed by touching outside it; only the response or failure
        // callback closes it.
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<DriverBookingLiveModel>> call1 = apiService.bookingsLiveService(driverid,"driver");
        call1.enqueue(new Callback<List<DriverBookingLiveModel>>() {
            @Override
            public void onResponse(Call<List<DriverBookingLiveModel>> call, retrofit2.Response<List<DriverBookingLiveModel>> response) {
                pDialog.dismiss();
                // The dialog is dismissed first so it never lingers, then the callback stops if
                // the fragment is no longer attached.
                if (getActivity() == null) return;
                if(response.body() != null) {

                    // A new adapter and layout manager are set on every successful reply,
                    // replacing any earlier list.
                    liveBooking_adapter = new LiveBooking_Adapter(getActivity(), response.body());
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                    liveRV.setLayoutManager(mLayoutManager);
                    liveRV.setItemAnimator(new DefaultItemAnimator());
                    liveRV.setNestedScrollingEnabled(false);
                    liveRV.setAdapter(liveBooking_adapter);

                    // Only the first booking in the list is drawn on the map; an empty list fills
                    // the recycler but leaves the map blank.
                    if(response.body().size()>0) {
                        getBookingView(""+response.body().get(0).getId());

                    }


                } else {
                    // A null body is treated as an HTTP error, and its error body is parsed for a
                    // message to show.
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<DriverBookingLiveModel>> call, Throwable t) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        if (getActivity() == null) return;

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        mMap.setOnMyLocationButtonClickListener(() -> {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
            return false;
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.chatIV) {
            startActivity(new Intent(getActivity(), ChatActivity.class));
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * Fetches one booking's detail and issues a geocode request for each location it references.
     */
    private void getBookingView(String id) {
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();


        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<BookingViewModel>> call1 = apiService.bookingViewService(id);
        call1.enqueue(new Callback<List<BookingViewModel>>() {
            @Override
            public void onResponse(Call<List<BookingViewModel>> call, retrofit2.Response<List<BookingViewModel>> response) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                // An empty list is handled like an error response, so the error body is parsed
                // even when the call itself succeeded.
                if (response.body() != null && response.body().size() > 0) {
                    BookingViewModel bookingViewModel = response.body().get(0);
                    // An empty string marks a missing geocode id; the null checks below turn a
                    // null getter result into that empty string.
                    String startGeoCodeId = "", endGeoCodeId = "", via1GeoCodeId = "", via2GeoCodeId = "", carGeoCodeId = "";

                    startGeoCodeId = bookingViewModel.getGeoCodeStart() == null ? "" : "" + bookingViewModel.getGeoCodeStart();
                    endGeoCodeId = bookingViewModel.getGeoCodeEnd() == null ? "" : "" + bookingViewModel.getGeoCodeEnd();
                    via1GeoCodeId = bookingViewModel.getGeoCodeVia1() == null ? "" : "" + bookingViewModel.getGeoCodeVia1();
                    via2GeoCodeId = bookingViewModel.getGeoCodeVia2() == null ? "" : "" + bookingViewModel.getGeoCodeVia2();
                    carGeoCodeId = bookingViewModel.getGeoCodeCarLocation() == null ? "" : "" + bookingViewModel.getGeoCodeCarLocation();
                    // Requests are issued as start, via 1, via 2, end, car, but each is
                    // asynchronous, so their replies can come back in any order.
                    if (!startGeoCodeId.isEmpty()) {
                        geocodedetail_Api(startGeoCodeId, 1);
                    }

                    if (!via1GeoCodeId.isEmpty()) {
                        geocodedetail_Api(via1GeoCodeId, 2);
                    }

                    if (!via2GeoCodeId.isEmpty()) {
                        geocodedetail_Api(via2GeoCodeId, 3);
                    }

                    if (!endGeoCodeId.isEmpty()) {
                        geocodedetail_Api(endGeoCodeId, 4);
                    }

                    if (!carGeoCodeId.isEmpty()) {
                        geocodedetail_Api(carGeoCodeId, 0);
                    }


                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), errorModel.getMessage());
                }

            }

            @Override
            public void onFailure(Call<List<BookingViewModel>> call, Throwable t) {
                // A failure only closes the dialog, and no message is shown.
                pDialog.dismiss();
            }
        });
    }

    // add_id: 0 = car, 1 = start, 2/3 = via points, 4 = end
    private void geocodedetail_Api(String Id, int add_id) {

        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<GeoCodeIdModel>> call1 = apiService.geoCodeIdDetailService(Id);
        call1.enqueue(new Callback<List<GeoCodeIdModel>>() {
            @Override
            public void onResponse(Call<List<GeoCodeIdModel>> call, retrofit2.Response<List<GeoCodeIdModel>> response) {
                if (getActivity() == null) return;
                // A reply before onMapReady is taken again once the map is ready.
                if (mMap == null) {
                    ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map -> { mMap = map; onResponse(call, response); });
                    return;
                }
                // Only a 200 reply with a non-empty list is used; any other reply, like a failure,
                // is dropped silently.
                if (response.code() == 200) {
                    if (response.body() != null && response.body().size() > 0) {
                        GeoCodeIdModel geoCodeIdModel = response.body().get(0);

                        if (add_id == 1) {
                            // Latitude and longitude come as strings and are parsed into doubles
                            // here.
                            start_lat = Double.parseDouble(geoCodeIdModel.getLatitude());
                            start_long = Double.parseDouble(geoCodeIdModel.getLongitude());
                            start_latlng = new LatLng(start_lat, start_long);

                            // The start and end markers are tagged 1 and the car marker is tagged
                            // 0.
                            mMap.addMarker(new MarkerOptions().position(new LatLng(start_lat, start_long)).title("First Address")
                                    .icon(BitmapDescriptorFactory.fromBitmap(start_marker)).draggable(false)).setTag(1);

                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(start_latlng);
                            // A bare MarkerOptions holding just the position is kept so that
                            // zoom_maplocation can build bounds from it.
                            markersList.add(markerOptions);


                        } else if (add_id == 4) {
                            end_lat = Double.parseDouble(geoCodeIdModel.getLatitude());
                            end_long = Double.parseDouble(geoCodeIdModel.getLongitude());
                            end_latlng = new LatLng(end_lat, end_long);
                            mMap.addMarker(new MarkerOptions().position(new LatLng(end_lat, end_long)).title("Last Address")
                                    .icon(BitmapDescriptorFactory.fromBitmap(home_marker)).draggable(false)).setTag(1);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(end_latlng);
                            markersList.add(markerOptions);

                        }  else if (add_id == 0) {
                            car_lat = Double.parseDouble(geoCodeIdModel.getLatitude());
                            car_long = Double.parseDouble(geoCodeIdModel.getLongitude());
                            caradd_ltlng = new LatLng(car_lat, car_long);

                            mMap.addMarker(new MarkerOptions().position(new LatLng(car_lat, car_long)).title("Car Address")
                                    .icon(BitmapDescriptorFactory.fromBitmap(car_marker)).draggable(false)).setTag(0);


                        }
                        // Runs after every geocode reply; it does nothing until both the start and
                        // the end replies have set their positions.
                        getRoutes(start_latlng, end_latlng);


                        // Also runs after every reply, so the framing widens as more endpoint
                        // positions arrive.
                        zoom_maplocation();

                    }
                }
            }

            @Override
            public void onFailure(Call<List<GeoCodeIdModel>> call, Throwable t) {

            }
        });
    }

    private void getRoutes(LatLng origin, LatLng dest) {
        // Either endpoint may still be null while other geocode replies are pending.
        if (origin == null || dest == null) {
            return;
        }

        // Builds "lat,lng" text, e.g. 52.37 and 4.89 become "52.37,4.89", as the directions
        // service expects for origin and destination.
        String from = "" + origin.latitude + "," + origin.longitude;
        String to = "" + dest.latitude + "," + dest.longitude;
        ApiService apiService = RetroClient.getGoogleRetroClient().create(ApiService.class);
        // Uses the separate Google client and asks for driving directions with alternatives turned
        // off.
        apiService.getDirections(from, to, false, "driving", "YOUR_GOOGLE_MAPS_API_KEY")
                .enqueue(new Callback<RoutesDetail>() {
                    @Override
                    public void onResponse(@NonNull Call<RoutesDetail> call, @NonNull Response<RoutesDetail> response) {
                        if (response.body() != null && response.body().getRoutes() != null && response.body().getRoutes().size() > 0) {
                            Log.e("getRoute:", new Gson().toJson(response.body().getRoutes()));
                            // the request URL carries the API key, which is left out of the log
                            Log.e("URL:", response.raw().request().url().newBuilder().removeAllQueryParameters("key").build().toString());
                            for (RoutesDetail.Route route : response.body().getRoutes()) {
                                List<LatLng> decodedPath = PolyUtil.decode(route.getOverviewPolyLine().getPoints());
                                PolylineOptions options = new PolylineOptions();
                                options.color(Color.BLUE);
                                options.width(10);
                                options.addAll(decodedPath);
                                mMap.addPolyline(options);
                            }
                        } else {
                            Log.e("getRoute:", "No route found");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RoutesDetail> call, @NonNull Throwable t) {
                        Log.e("getRoute:", t.getMessage());
                    }
                });
    }

    private void zoom_maplocation() {

        // A fresh builder is made on each call, so the bounds always cover the whole current
        // markersList.
        builder = new LatLngBounds.Builder();
        for (MarkerOptions item : markersList) {
            builder.include(item.getPosition());
        }

        try {
            // With an empty markersList, build() throws IllegalStateException, which the catch
            // below prints; 30 is the padding in pixels around the bounds.
            cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 30);
            // The camera moves only from the map-loaded callback, because bounds-based updates
            // need the map to have been laid out; setting the callback again replaces the earlier
            // one.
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
}
