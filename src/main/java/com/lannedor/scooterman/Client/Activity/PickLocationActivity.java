/*
 * Lets the user choose a place for a booking by typing into a search field whose text feeds a
 * SearchLocationAdapter, with a map shown alongside. The "name" extra both titles the screen and
 * sets the adapter's type. When the adapter reports a choice, the activity returns it to its
 * caller as JSON in the "result" extra, along with the "isGoogleResult" flag, and closes. The
 * device's last known location is looked up once in onCreate, and onMapReady later uses it to
 * centre the map.
 */
package com.lannedor.scooterman.Client.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.lannedor.scooterman.Client.Adapter.SearchLocationAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.UiDesignModel;

public class PickLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set only when onMapReady runs, and null before that.
     */
    private GoogleMap mMap;
    /**
     * Last known fix from onCreate. It stays null when no provider has a fix or the lookup throws,
     * and onMapReady then leaves the camera where it is.
     */
    private Location myLocation;
    private SearchLocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_location);
        String name = getIntent().getStringExtra("name");

        TextView TextTitle = findViewById(R.id.textTitle);
        TextTitle.setText(name);

        adapter = new SearchLocationAdapter(this);

        // A start title ("Start Location", or "From Address" from the booking update) gives
        // adapter type 0, and any other title gives type 1.
        if (name.equals("Start Location") || name.equals("From Address")){
            adapter.type=0;
        } else {
            adapter.type=1;
        }
        // Gives the adapter an empty query before any typing happens.
        adapter.setText("");

        EditText editText = findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the field, passes the whole current text to the
                // adapter.
                adapter.setText(editable.toString());
            }
        });
        // A pick is serialised with Gson so it fits in a string extra, and the flag is passed back
        // unchanged beside it. RESULT_OK tells the caller that a real choice was made.
        adapter.setListener((isGoogleResult, result) -> {
            Intent intent = new Intent();
            intent.putExtra("isGoogleResult",isGoogleResult);
            intent.putExtra("result", new Gson().toJson(result));
            setResult(RESULT_OK, intent);
            finish();
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerViewMap);
        recyclerView.setLayoutManager(new LinearLayoutManager(PickLocationActivity.this));
        recyclerView.setAdapter(adapter);



        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later, through onMapReady on this activity.
        mapFragment.getMapAsync(this);

        // getLastKnownLocation throws SecurityException when location permission is missing. Any
        // such failure is swallowed here and leaves myLocation null.
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            String provider = locationManager.getBestProvider(new Criteria(), true);
            myLocation = locationManager.getLastKnownLocation(provider);

        } catch (Exception e) {
        }


        // If a theme is saved, it tints the status bar and paints the header with a gradient of
        // its two colours.
        UiDesignModel uiDesignModel = MyPref.getInstance().getUserAppTheme();
        if (uiDesignModel != null) {
            AppConstant.setStatusBarColor(PickLocationActivity.this, uiDesignModel.getColourA());
            findViewById(R.id.linearLayout).setBackground(AppConstant.getGradient(uiDesignModel.getColourA(), uiDesignModel.getColourB()));
        }
    }

    /**
     * Closes without calling setResult, so the caller gets RESULT_CANCELED and no result extras.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);

        // Without either location permission, the map keeps its default view and gets no
        // my-location layer, because setMyLocationEnabled needs one of them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        double lat1,lng1;

        mMap.setMyLocationEnabled(true);
        // Pressing the my-location button while GPS is off opens the system location settings.
        // Returning false still lets the map run its default button handling.
        mMap.setOnMyLocationButtonClickListener(() -> {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            return false;
        });


        // When myLocation is null, the getter throws, the stack trace is printed and the camera
        // keeps its default position. Otherwise the camera animates to the fix at zoom 11.
        try {
            lat1=myLocation.getLatitude();
            lng1=myLocation.getLongitude();

            LatLng myLoc = new LatLng(lat1, lng1);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(myLoc).zoom(11).build();
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
