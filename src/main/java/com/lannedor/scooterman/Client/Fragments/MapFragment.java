/*
 * Shows a Google map with the user's last known location and up to four route points (start, two
 * optional vias, end), draws driving routes between them and reports the total distance and
 * duration. Other code reaches the live fragment through the static get() and calls the
 * set...Location methods, each of which redraws everything through reloadMap. reloadMap clears the
 * map, re-adds the markers, fits the camera to markersList and asks the Directions service for one
 * leg per consecutive pair of points. Each response later adds a polyline and stores that leg's
 * distance and duration in legs under the leg number, which getDistanceInKM and
 * getDurationInMinute sum. Marker icons start as scaled drawables and can be replaced by images
 * downloaded for a template chosen through setBTAId; mMap is set only in onMapReady, so the redraw
 * methods need the map to be ready first.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.lannedor.scooterman.Controller.GeoAddress;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.RoutesDetail;
import com.lannedor.scooterman.models.UIMappingTemplateModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.RetroClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Holds the fragment between onCreate and onDestroy, so get() returns null outside that
     * window.
     */
    private static MapFragment instance;
    private GoogleMap mMap;

    /**
     * Icons used for every marker; a redraw reads whatever bitmap is current, so a downloaded
     * image replaces the drawable on the next reloadMap.
     */
    private Bitmap homeMarker, carMarker, endMarker, startMarker, viaMarker;
    /**
     * The map marker for the user's location, kept so it can be removed before a replacement icon
     * is drawn.
     */
    private Marker homeMarkerMap;
    /**
     * Last known fix read once in onCreate; it stays null when no provider has a fix or the lookup
     * throws.
     */
    private Location myLocation;

    private ArrayList<LatLng> points = new ArrayList<>();
    private LatLng latLngStart, latLngEnd, latLngVia1, latLngVia2, latLngCar;
    /**
     * Distance and duration per leg, keyed by the leg number as a string ("1" to "3"), filled by
     * route responses and emptied on every clearMap.
     */
    private Map<String, GeoAddress.Dst> legs = new HashMap<>();
    /**
     * Every point added to the map across redraws; zoomMapLocation fits the camera to all of them.
     */
    private List<MarkerOptions> markersList = new ArrayList<>();
    private LatLngBounds.Builder builder;


    /**
     * Loads the marker bitmaps and the last known location before any view exists, so they are
     * ready for the first draw.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // Home and end markers share one bitmap here; a downloaded end image later replaces only
        // endMarker.
        homeMarker = endMarker = getBitmapFromResource(R.drawable.home_marker, 100, 170);
        viaMarker = getBitmapFromResource(R.drawable.via_marker, 100, 170);
        startMarker = getBitmapFromResource(R.drawable.start_marker, 100, 170);
        carMarker = getBitmapFromResource(R.drawable.car_marker, 140, 200);
        // A missing permission or a null best provider throws here; the exception is ignored and
        // myLocation stays null.
        try {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            myLocation = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Gives other screens access to the current map so they can push locations into it; callers
     * must handle a null result.
     */
    public static MapFragment get() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously through onMapReady; until then mMap is null.
        mapFragment.getMapAsync(this);

        // Any exception while placing the location marker here is ignored; reloadMap draws the
        // marker again on every redraw.
        try {
            if (myLocation != null) {
                LatLng latLngMyLocation = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                homeMarkerMap = mMap.addMarker(new MarkerOptions().position(latLngMyLocation).title("My Location").icon(BitmapDescriptorFactory.fromBitmap(homeMarker)).draggable(false));
                homeMarkerMap.setTag(5);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Stores the map, enables zoom controls and the my-location layer, then centers on the last
     * known fix at zoom 11.
     */
    @Override
    public void onMapReady(GoogleMap mMap) {
        this.mMap = mMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        this.mMap.setMyLocationEnabled(true);
        // Tapping the my-location button opens the system location settings when GPS is switched
        // off.
        this.mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
                // Returning false lets the map run its default behaviour of moving the camera to
                // the user's position.
                return false;
            }
        });

        // With no stored fix this throws on myLocation; the stack trace is printed and the camera
        // stays where it is.
        try {
            double latitude = myLocation.getLatitude();
            double longitude = myLocation.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            CameraPosition cp = new CameraPosition.Builder().target(latLng).zoom(11).build();
            this.mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            this.mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The resource must be a BitmapDrawable or the cast fails; scaling uses no filtering, e.g. 100
     * by 170 pixels for the pin icons.
     */
    private Bitmap getBitmapFromResource(int resource, int width, int height) {
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(resource);
        Bitmap source = drawable.getBitmap();
        return Bitmap.createScaledBitmap(source, width, height, false);
    }

    /**
     * Each setter stores one point and redraws the whole map, so callers need no separate refresh.
     */
    public void setCarLocation(LatLng latLng) {
        latLngCar = latLng;
        reloadMap();
    }

    public void setStartLocation(LatLng latLng) {
        latLngStart = latLng;
        reloadMap();
    }

    public void setEndLocation(LatLng latLng) {
        latLngEnd = latLng;
        reloadMap();
    }

    public void setVia1Location(LatLng latLng) {
        latLngVia1 = latLng;
        reloadMap();
    }

    public void setVia2Location(LatLng latLng) {
        latLngVia2 = latLng;
        reloadMap();
    }

    /**
     * Clears the four route points and all cached markers, legs and points, then redraws so only
     * the location marker remains.
     */
    public void reset() {
        latLngStart = latLngEnd = latLngVia1 = latLngVia2 = null;
        markersList.clear();
        legs.clear();
        points.clear();
        reloadMap();
    }

    /**
     * Rebuilds the map from the stored points: the location marker, one marker per set point with
     * tags 0 to 5 telling their roles apart, a camera fit, and route requests.
     */
    private void reloadMap() {
        clearMap();

        // Because clearMap removed every map object, the location marker has to be added again on
        // each redraw.
        if (myLocation != null) {
            LatLng latLngMyLocation = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            homeMarkerMap = mMap.addMarker(new MarkerOptions().position(latLngMyLocation).title("My Location").icon(BitmapDescriptorFactory.fromBitmap(homeMarker)).draggable(false));
            homeMarkerMap.setTag(5);
        }

        // The start point gets two markers at the same spot, a car icon tagged 0 and a start icon
        // tagged 1.
        if (latLngStart != null) {
            Marker startMarkerCar = mMap.addMarker(new MarkerOptions().position(latLngStart).title("Car Address").icon(BitmapDescriptorFactory.fromBitmap(carMarker)).draggable(true));
            startMarkerCar.setTag(0);

            Marker startMarker = mMap.addMarker(new MarkerOptions().position(latLngStart).title("First Address").icon(BitmapDescriptorFactory.fromBitmap(this.startMarker)).draggable(true));
            startMarker.setTag(1);

            // Only the position is stored in markersList, because it is used solely to compute the
            // camera bounds.
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLngStart);
            markersList.add(markerOptions);

            // Zooms to the start at level 7 right away; zoomMapLocation may later animate to the
            // bounds of all points once the map has loaded.
            CameraPosition cp = new CameraPosition.Builder().target(latLngStart).zoom(7).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
        }

        if (latLngEnd != null) {
            Marker end = mMap.addMarker(new MarkerOptions().position(latLngEnd).title("Last Address").icon(BitmapDescriptorFactory.fromBitmap(endMarker)).draggable(true));
            end.setTag(4);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLngEnd);
            markersList.add(markerOptions);
        }

        // Via markers are made draggable after creation, unlike start and end, which are draggable
        // through their options.
        if (latLngVia1 != null) {
            MarkerOptions markerOption = new MarkerOptions().position(latLngVia1).title("First via Address").icon(BitmapDescriptorFactory.fromBitmap(viaMarker));
            Marker viaMarker = mMap.addMarker(markerOption);
            viaMarker.setDraggable(true);
            viaMarker.setTag(2);
            markersList.add(markerOption);
        }

        if (latLngVia2 != null) {
            MarkerOptions markerOption = new MarkerOptions().position(latLngVia2).title("Second via Address").icon(BitmapDescriptorFactory.fromBitmap(viaMarker));
            Marker viaMarker = mMap.addMarker(markerOption);
            viaMarker.setDraggable(true);
            viaMarker.setTag(3);
            markersList.add(markerOption);
        }

        // Fits the camera before any route request, since the routes arrive later and do not
        // change the bounds.
        zoomMapLocation();

        // Picks the leg chain from the points that are set, e.g. start, via2 and end give legs 1
        // (start to via2) and 2 (via2 to end); without both start and end no route is requested.
        if (latLngStart != null && latLngEnd != null && latLngVia1 != null && latLngVia2 != null) {
            getRoutes(latLngStart, latLngVia1, 1);
            getRoutes(latLngVia1, latLngVia2, 2);
            getRoutes(latLngVia2, latLngEnd, 3);

        } else if (latLngStart != null && latLngVia1 != null && latLngEnd != null) {
            getRoutes(latLngStart, latLngVia1, 1);
            getRoutes(latLngVia1, latLngEnd, 2);

        } else if (latLngStart != null && latLngVia2 != null && latLngEnd != null) {
            getRoutes(latLngStart, latLngVia2, 1);
            getRoutes(latLngVia2, latLngEnd, 2);

        } else if (latLngStart != null && latLngEnd != null) {
            getRoutes(latLngStart, latLngEnd, 1);
        }
    }

    /**
     * Builds "lat,lng" strings for both ends and queues a driving-directions request; the result
     * is handled later in the callback, not on return.
     */
    private synchronized void getRoutes(LatLng start, LatLng end, int tag) {
        final String origin = start.latitude + "," + start.longitude;
        final String dest = end.latitude + "," + end.longitude;

        Call<RoutesDetail> call = RetroClient.getGoogleRetroClient().create(ApiService.class).getDirections(origin,
                dest, false, "driving", "YOUR_GOOGLE_API_KEY");
        call.enqueue(new Callback<RoutesDetail>() {
            @Override
            public void onResponse(Call<RoutesDetail> call, Response<RoutesDetail> response) {
                // Every returned route is drawn as a black polyline 7 pixels wide, decoded from
                // its encoded overview path.
                if (response.body() != null && response.body().getRoutes() != null && response.body().getRoutes().size() > 0) {
                    for (RoutesDetail.Route route : response.body().getRoutes()) {
                        List<LatLng> list = PolyUtil.decode(route.getOverviewPolyLine().getPoints());
                        PolylineOptions polyOptions = new PolylineOptions();
                        polyOptions.color(Color.BLACK);
                        polyOptions.width(7);
                        polyOptions.addAll(list);

                        // Only the first leg's distance and duration are stored; a later route in
                        // the same response overwrites the same key.
                        if (route.getLegs() != null && route.getLegs().size() > 0) {
                            int distance = route.getLegs().get(0).getDistance().getValue();
                            int duration = route.getLegs().get(0).getDuration().getValue();
                            GeoAddress.Dst dst = new GeoAddress.Dst(distance, duration);
                            // Keying by the leg number keeps one entry per leg, so the totals sum
                            // each part of the trip once.
                            legs.put(tag + "", dst);
                        }
                        // The polyline is added whether or not leg data was present.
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

    /**
     * Collects every position in markersList into bounds and animates to them with 50 pixels of
     * padding after the map finishes loading.
     */
    private void zoomMapLocation() {
        try {
            builder = new LatLngBounds.Builder();
            for (MarkerOptions markerOption : markersList) {
                builder.include(markerOption.getPosition());
            }
            // build() throws when no point was included; the catch then leaves the camera
            // unchanged.
            LatLngBounds bounds = builder.build();
            final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
            // Setting this callback replaces the previous one, so only the latest bounds are
            // applied when the map loads.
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
        } catch (Exception ignore) {
        }
    }


    /*load markers from the UI mapping template*/
    public void setBTAId(String id) {
        // Requests the UI mapping templates for this id; marker images are swapped once they
        // download.
        getUIMappingTemplate(id);
    }

    /**
     * Fetches the template list; on success the first entry whose operating system is "IOS",
     * ignoring case, is used to load marker images, and on failure the error body or message is
     * logged.
     */
    private void getUIMappingTemplate(String brandId) {
        Call<List<UIMappingTemplateModel>> requestCall = RetroClient.getRetroClient().create(ApiService.class).getUIMappingTemplate(brandId);
        requestCall.enqueue(new Callback<List<UIMappingTemplateModel>>() {
            @Override
            public void onResponse(Call<List<UIMappingTemplateModel>> call, Response<List<UIMappingTemplateModel>> r) {
                if (r.isSuccessful() && r.body() != null) {
                    List<UIMappingTemplateModel> list = r.body();
                    Log.e("getUIMappingTemplate", new Gson().toJson(list));
                    for (UIMappingTemplateModel m : list) {
                        // The loop stops at the first match, so later matching entries are
                        // ignored.
                        if ("IOS".equalsIgnoreCase(m.getOperatingSystem())) {
                            initMarkers(m);
                            return;
                        }
                    }
                } else {
                    // A null error body would throw a NullPointerException here, which this catch
                    // does not handle.
                    try {
                        ResponseBody errorBody = r.errorBody();
                        Log.e("getUIMappingTemplate:Error", errorBody.string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UIMappingTemplateModel>> call, Throwable t) {
                Log.e("getUIMappingTemplate:onFailure", t.getMessage());
            }
        });

    }

    /**
     * Starts five independent image downloads, one per marker type 0 to 4, in the order start,
     * end, vehicle, via, customer.
     */
    private void initMarkers(UIMappingTemplateModel m) {
        getBitmapMarkerFromUrl(m.getImageStart(), 0);
        getBitmapMarkerFromUrl(m.getImageEnd(), 1);
        getBitmapMarkerFromUrl(m.getImageVehicle(), 2);
        getBitmapMarkerFromUrl(m.getImageVia(), 3);
        getBitmapMarkerFromUrl(m.getImageCustomer(), 4);
    }

    /**
     * Loads the named image through Glide as a bitmap and stores it in the field chosen by
     * markerType; the bitmap is used unscaled.
     */
    private synchronized void getBitmapMarkerFromUrl(String imageName, final int markerType) {
        String markerUrl = "https://images.example/Images/" + imageName;
        Log.e("MARKER_URL: " + markerType, markerUrl);

        Glide.with(this).asBitmap().load(markerUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null) {
                    // Types 0 to 3 only replace the bitmap, which shows on the next redraw; type 4
                    // also replaces the location marker and redraws at once.
                    switch (markerType) {
                        case 0: //start_marker
                            startMarker = resource;
                            Log.e("start_marker", "Loaded!");
                            break;

                        case 1: //end_marker
                            endMarker = resource;
                            Log.e("start_marker", "Loaded!");
                            break;

                        case 2: //car_marker
                            carMarker = resource;
                            Log.e("car_marker", "Loaded!");
                            break;

                        case 3: //via_marker
                            viaMarker = resource;
                            Log.e("via_marker", "Loaded!");
                            break;

                        // The old location marker is removed before a new one with the downloaded
                        // icon is added, so only one stays on the map.
                        case 4: //home_marker
                            homeMarker = resource;
                            Log.e("home_marker", "Loaded!");
                            if (myLocation != null) {
                                if (homeMarkerMap != null) {
                                    homeMarkerMap.remove();
                                }
                                LatLng latLngMyLocation = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                                homeMarkerMap = mMap.addMarker(new MarkerOptions().position(latLngMyLocation).title("My Location").icon(BitmapDescriptorFactory.fromBitmap(homeMarker)).draggable(false));
                                homeMarkerMap.setTag(5);
                            }
                            // The redraw also applies any icons that finished loading earlier.
                            reloadMap();
                            break;
                    }
                } else {
                    Log.e("MARKER_URL: " + markerType, "is Null");
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }


    /**
     * Removes every marker and polyline and drops the leg totals, so distance and duration stay at
     * their base values until new routes arrive.
     */
    private void clearMap() {
        mMap.clear();
        points.clear();
        legs.clear();
    }

    /**
     * Sums the stored leg distances in metres and returns kilometres with one decimal in the
     * default locale, never below 1.
     */
    public String getDistanceInKM() {
        // The sum starts at 1 metre; legs of 1200 and 800 give 2001, which is 2.001 km and prints
        // as "2.0".
        int total = 1;
        for (Map.Entry<String, GeoAddress.Dst> i : legs.entrySet()) {
            total += i.getValue().distance;
        }
        // With no legs the total is 1 metre, 0.001 km, which the next line raises to 1.
        float km = total / 1000.0F;
        if (km < 1) km = 1;
        String value = String.format("%.1f", km);
        Log.e("distance", value + " km");
        return value;
    }

    /**
     * Sums the stored leg durations in seconds and returns whole minutes, at least 1.
     */
    public String getDurationInMinute() {
        int duration = 1;
        for (Map.Entry<String, GeoAddress.Dst> i : legs.entrySet()) {
            duration += i.getValue().duration;
        }
        // The sum starts at 1 second; legs of 600 and 930 give 1531 seconds, 25.52 minutes,
        // rounded to "26".
        float realDur = (float) duration / (float) 60;
        if (realDur < 1) realDur = 1;
        String value = Math.round(realDur) + "";
        Log.e("duration", value + " min");
        return value;
    }

}
