/*
 * Builds the driver's home screen. onCreate applies the saved theme, fills the drawer with seven
 * rows and always opens the Live Booking screen first, with no permission check and no start
 * extra. A tap closes the drawer and routes by the row's icon resource id through openRow. openRow
 * puts a new fragment in the container, or logs out back to login. No drawer row is marked as
 * checked.
 */
package com.lannedor.scooterman.Driver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lannedor.scooterman.Client.Adapter.DrawerAdapter;
import com.lannedor.scooterman.Client.Model.DrwaerModel;
import com.lannedor.scooterman.CommonScreen.LoginActivity;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Fragment.DriverAccount;
import com.lannedor.scooterman.Driver.Fragment.DrvrCurrentBooking;
import com.lannedor.scooterman.Driver.Fragment.DrvrHistoryFragment;
import com.lannedor.scooterman.Driver.Fragment.DrvrSettings;
import com.lannedor.scooterman.Driver.Fragment.LiveMapFragment;
import com.lannedor.scooterman.Driver.Fragment.UpdateDrvrShifts;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.UiDesignModel;

import java.util.ArrayList;

/**
 * The driver's home: a drawer of screens, a title that the screens set, and a container that
 * shows the chosen screen.
 */
public class DriverDrawerActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private TextView titleTV;
    /**
     * Order sets the drawer display only; routing reads each row's icon id, not its index.
     */
    private ArrayList<DrwaerModel> drawerRows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        drawerLayout = findViewById(R.id.drawerLayout);
        titleTV = findViewById(R.id.titleTV);
        // When no theme is saved, the layout's default colours stay.
        UiDesignModel appTheme = MyPref.getInstance().getUserAppTheme();
        if (appTheme != null) {
            AppConstant.setStatusBarColor(this, appTheme.getColourA());
            findViewById(R.id.headerLL).setBackground(AppConstant.getGradient(appTheme.getColourA(), appTheme.getColourB()));
        }
        drawerRows.add(new DrwaerModel(getString(R.string.live_booking), R.drawable.live_booking));
        drawerRows.add(new DrwaerModel(getString(R.string.drv_current_booking), R.drawable.drv_current));
        drawerRows.add(new DrwaerModel(getString(R.string.history), R.drawable.history));
        drawerRows.add(new DrwaerModel(getString(R.string.update_shifts), R.drawable.shifts));
        drawerRows.add(new DrwaerModel(getString(R.string.settings), R.drawable.settings));
        drawerRows.add(new DrwaerModel(getString(R.string.my_account), R.drawable.account));
        drawerRows.add(new DrwaerModel(getString(R.string.logout), R.drawable.logout));
        // Held only locally, as nothing here checks rows by index later.
        ListView drawerLV = findViewById(R.id.drawerLV);
        drawerLV.setAdapter(new DrawerAdapter(this, drawerRows));
        drawerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // The icon id, not the position, picks the screen, so rows can be reordered
                // without changing their targets.
                openRow(drawerRows.get(position).getImage());
            }
        });
        findViewById(R.id.menuIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Runs on every onCreate, so after the activity is recreated Live Booking replaces
        // whatever fragment was shown.
        openRow(R.drawable.live_booking);
    }

    /**
     * row is a drawable resource id. Ids without a case do nothing and keep the current screen.
     */
    private void openRow(int row) {
        switch (row) {
            case R.drawable.live_booking:
                showFragment(new LiveMapFragment());
                break;
            case R.drawable.drv_current:
                showFragment(new DrvrCurrentBooking());
                break;
            case R.drawable.history:
                showFragment(new DrvrHistoryFragment());
                break;
            case R.drawable.shifts:
                showFragment(new UpdateDrvrShifts());
                break;
            case R.drawable.settings:
                showFragment(new DrvrSettings());
                break;
            case R.drawable.account:
                showFragment(new DriverAccount());
                break;
            // Clears the session, opens login and finishes, so back does not return to the
            // driver's home.
            case R.drawable.logout:
                MyPref.getInstance().logout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // Replaces without adding to the back stack; back therefore leaves the activity and does
        // not go to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Never called inside this class, so the header shows only what hosted fragments set.
     */
    public void settitleactivity(String title) {
        titleTV.setText(title);
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the first back press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
