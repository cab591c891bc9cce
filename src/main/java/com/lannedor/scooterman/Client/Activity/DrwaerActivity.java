/*
 * Builds the customer's home screen. onCreate applies the saved theme, fills the drawer with ten
 * rows and picks the first screen, which depends on the "velue" extra and on the location
 * permission. A tap on a row is routed by the row's icon resource id, not its position. openRow
 * maps that id to a new fragment in the container, or to logout. newBooking and currentBooking
 * also mark their row by a fixed index, so the order of the rows added in onCreate matters. A
 * permission granted later reaches onRequestPermissionsResult, which finishes the deferred New
 * Booking start.
 */
package com.lannedor.scooterman.Client.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lannedor.scooterman.Client.Adapter.DrawerAdapter;
import com.lannedor.scooterman.Client.Fragments.CurrentBookings;
import com.lannedor.scooterman.Client.Fragments.HistoricalBookings;
import com.lannedor.scooterman.Client.Fragments.NewBookingFragment;
import com.lannedor.scooterman.Client.Fragments.ContactFragment;
import com.lannedor.scooterman.Client.Fragments.CustomerAccount;
import com.lannedor.scooterman.Client.Fragments.FaqList;
import com.lannedor.scooterman.Client.Fragments.LiveChat;
import com.lannedor.scooterman.Client.Fragments.MyLocations;
import com.lannedor.scooterman.Client.Fragments.PrefrencesFragment;
import com.lannedor.scooterman.Client.Model.DrwaerModel;
import com.lannedor.scooterman.CommonScreen.LoginActivity;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.UiDesignModel;

import java.util.ArrayList;

/**
 * The customer's home: a drawer of screens, a title that the screens set, and a container that
 * shows the chosen screen.
 */
public class DrwaerActivity extends AppCompatActivity {
    /**
     * Closed after every row tap, and closed by back before the activity itself handles back.
     */
    private DrawerLayout drawerLayout;
    private TextView titleTV;
    private ListView drawerLV;
    /**
     * Index 0 must stay New Booking and index 1 Current Booking, because newBooking and
     * currentBooking check those positions by number.
     */
    private ArrayList<DrwaerModel> drawerRows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        drawerLayout = findViewById(R.id.drawerLayout);
        titleTV = findViewById(R.id.titleTV);
        // When no theme is saved, the status bar and header keep the colours from the layout.
        UiDesignModel appTheme = MyPref.getInstance().getUserAppTheme();
        if (appTheme != null) {
            AppConstant.setStatusBarColor(this, appTheme.getColourA());
            findViewById(R.id.headerLL).setBackground(AppConstant.getGradient(appTheme.getColourA(), appTheme.getColourB()));
        }
        drawerRows.add(new DrwaerModel(getString(R.string.new_booking), R.drawable.new_booking));
        drawerRows.add(new DrwaerModel(getString(R.string.current_booking), R.drawable.current_booking));
        drawerRows.add(new DrwaerModel(getString(R.string.historical_booking), R.drawable.historical_booking));
        drawerRows.add(new DrwaerModel(getString(R.string.my_locations), R.drawable.menu_locations));
        drawerRows.add(new DrwaerModel(getString(R.string.preferences), R.drawable.menu_preferences));
        drawerRows.add(new DrwaerModel(getString(R.string.my_account), R.drawable.menu_account));
        drawerRows.add(new DrwaerModel(getString(R.string.live_chat), R.drawable.menu_livechat));
        drawerRows.add(new DrwaerModel(getString(R.string.faq), R.drawable.menu_faq));
        drawerRows.add(new DrwaerModel(getString(R.string.contact), R.drawable.menu_contact));
        drawerRows.add(new DrwaerModel(getString(R.string.logout), R.drawable.logout));
        drawerLV = findViewById(R.id.drawerLV);
        // With single choice, checking a row unchecks the one before, so only the current screen's
        // row is highlighted.
        drawerLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        drawerLV.setAdapter(new DrawerAdapter(this, drawerRows));
        drawerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                drawerLV.setItemChecked(position, true);
                // Routing goes by icon id, so reordering rows does not change where each one
                // leads, but two rows sharing an icon would open the same screen.
                openRow(drawerRows.get(position).getImage());
            }
        });
        findViewById(R.id.menuIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // The extra "velue" = "1" (after a confirmed booking) opens Current Booking. Otherwise New
        // Booking is the default screen. Its map shows the user's location, so it needs the
        // location permission first.
        if ("1".equals(getIntent().getStringExtra("velue"))) {
            currentBooking();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            newBooking();
        } else {
            // The request is asynchronous, so the container stays empty until the answer comes
            // back in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
    }

    /**
     * Request code that ties the permission request in onCreate to its result; both sides must use
     * this same constant.
     */
    private static final int LOCATION_REQUEST = 20;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request that is interrupted can return empty arrays, so the length check comes before
        // reading grantResults[0]; a denial shows nothing.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            newBooking();
        }
    }

    private void newBooking() {
        // Position 0 is the New Booking row, the first one added in onCreate.
        drawerLV.setItemChecked(0, true);
        openRow(R.drawable.new_booking);
    }

    /** Shows Current Booking and marks its row, as after a confirmed booking. */
    public void currentBooking() {
        // Position 1 is the Current Booking row, the second one added in onCreate.
        drawerLV.setItemChecked(1, true);
        openRow(R.drawable.current_booking);
    }

    /**
     * row is a drawable resource id taken from DrwaerModel.getImage. An id with no case matches
     * nothing, and the current screen stays.
     */
    private void openRow(int row) {
        switch (row) {
            case R.drawable.new_booking:
                showFragment(new NewBookingFragment());
                break;
            case R.drawable.current_booking:
                showFragment(new CurrentBookings());
                break;
            case R.drawable.historical_booking:
                showFragment(new HistoricalBookings());
                break;
            case R.drawable.menu_locations:
                showFragment(new MyLocations());
                break;
            case R.drawable.menu_preferences:
                showFragment(new PrefrencesFragment());
                break;
            case R.drawable.menu_account:
                showFragment(new CustomerAccount());
                break;
            case R.drawable.menu_livechat:
                // Only this branch sets the title from here; for the other rows the title keeps
                // its last text unless the new fragment changes it.
                settitleactivity(getString(R.string.live_chat));
                showFragment(new LiveChat());
                break;
            case R.drawable.menu_faq:
                showFragment(new FaqList());
                break;
            case R.drawable.menu_contact:
                showFragment(new ContactFragment());
                break;
            case R.drawable.logout:
                // Clears the session first, starts login, then finishes so that back cannot return
                // to this signed-out home.
                MyPref.getInstance().logout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // replace drops the current fragment and adds nothing to the back stack, so back leaves
        // the activity instead of stepping through earlier screens; each tap creates a fresh
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void settitleactivity(String title) {
        // Public so hosted screens can change the header text; in this class only the Live Chat
        // branch calls it.
        titleTV.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when it is closed does the default back behaviour
        // run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
