/*
 * Robolectric tests of the driver's booking screens, run against the backend that AppHost serves.
 * Each test opens a screen, uses waitFor to poll for the asynchronous replies, then checks the
 * rows, the map, the started intents or the server's records. The static helpers map, row, click
 * and text read the views and the map. The helpers view and stage open a booking and step it
 * through its stages. DriverScreensTest reuses map, and this class reuses DriverScreensTest's
 * session setup.
 */
package com.lannedor.scooterman;

import static com.lannedor.scooterman.AppHost.app;
import static com.lannedor.scooterman.AppHost.texts;
import static com.lannedor.scooterman.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lannedor.scooterman.Client.Activity.FeedBackActivity;
import com.lannedor.scooterman.Client.Fragments.MapFragment;
import com.lannedor.scooterman.Driver.Activity.ChatActivity;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.Driver.Activity.DrvrBookingViewScreen;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.BookingHistoryModel;
import com.lannedor.scooterman.models.CurrentBookingModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.RetroClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

/** The driver's live, current and past bookings, the booking view with its stages, and the invoices (seed: driverbookings.json).
 * A tall screen, so that every row of a list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DriverBookingsTest {

    /**
     * Takes the driver session from DriverScreensTest: the backend, the location grant and user 2
     * signed in as a driver. It then saves a three-colour theme so that screens reading theme
     * colours find one; noShowEndsTheBookingWithTheBasePrice clears it again to cover the
     * missing-theme path.
     */
    @Before
    public void setUp() {
        new DriverScreensTest().setUp();
        MyPref.getInstance().setUserAppTheme(new Gson().fromJson("{\"ColourA\":\"#1565C0\",\"ColourB\":\"#0D47A1\",\"ColourC\":\"#212121\"}", UiDesignModel.class));
    }

    static GoogleMap map(Fragment owner) {
        // getMapAsync hands the map to a callback later, so the one-element array lets the lambda
        // store it and waitFor polls until it is set.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) owner.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    /** Waits for the row of a list that shows the text. */
    static View row(ViewGroup list, String text) {
        // The array keeps the child checked last, so when the loop returns true it holds the
        // matching row; the list is searched again on each poll because its rows bind
        // asynchronously.
        View[] row = new View[1];
        waitFor("a row showing " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (texts(row[0] = list.getChildAt(i)).contains(text)) return true;
            return false;
        });
        return row[0];
    }

    /** Clicks a view and returns the intent of the activity that it starts. */
    static Intent click(View owner, int id) {
        owner.findViewById(id).performClick();
        // The application records the activity that the click starts; getNextStartedActivity
        // removes that intent and returns it, and returns null if the click started nothing.
        return shadowOf(app()).getNextStartedActivity();
    }

    static String text(Object owner, int id) {
        // Accepts either a view or the booking view activity, so stage and the waits can read
        // labels from the activity directly; any other owner fails the cast.
        return ((TextView) (owner instanceof View ? ((View) owner).findViewById(id) : ((DrvrBookingViewScreen) owner).findViewById(id))).getText().toString();
    }

    @Test
    public void liveBookingsShowTheFirstOnTheMapAndOpenItsViewAndChat() {
        // The list and the map show without the location permission too.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The live list is the drawer's default screen, so starting the activity is enough to show
        // it.
        DriverDrawerActivity home = SignInTest.start(DriverDrawerActivity.class);
        assertEquals("LIVE BOOKING", ((TextView) home.findViewById(R.id.titleTV)).getText().toString());
        Fragment live = home.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewGroup list = live.getView().findViewById(R.id.liveRV);
        View first = row(list, "King's Cross Station");
        // The King's Cross booking must be the first row, because the map shows the first booking.
        assertEquals(first, list.getChildAt(0));
        assertTrue(texts(first).contains("Jo Rider\n"));
        GoogleMap map = map(live);
        // Three markers are expected: the car, the first address and the last address. The route
        // comes in a separate reply, so its polyline is waited for as well.
        waitFor("the markers and the route", () -> map.getMarkers().size() == 3 && !map.getPolylines().isEmpty());
        // Title and latitude are joined and then sorted, so the check does not depend on the order
        // in which the markers were added.
        List<String> marks = map.getMarkers().stream().map(m -> m.getTitle() + " " + m.getPosition().latitude).sorted().collect(Collectors.toList());
        assertEquals(List.of("Car Address 51.5308", "First Address 51.5308", "Last Address 51.47"), marks);

        Intent view = click(first, R.id.viewTV);
        assertEquals(DrvrBookingViewScreen.class.getName(), view.getComponent().getClassName());
        // The view screen gets the booking id and the area id as string extras; the chat screen
        // below needs only the booking id.
        assertEquals("901", view.getStringExtra("booking_id"));
        assertEquals("3", view.getStringExtra("bookingTypeAreaId"));
        Intent chat = click(first, R.id.chatIV);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("901", chat.getStringExtra("booking_id"));
    }

    @Test
    public void currentBookingsOpenTheViewAndHideTheEndOfArea13() {
        ViewGroup list = DriverScreensTest.open("Current Booking").findViewById(R.id.booking_RV);
        // The valet row hides its end-location block, while the King's Cross ride row keeps it
        // visible.
        View valet = row(list, "Car Valet");
        assertEquals(View.GONE, valet.findViewById(R.id.endlocationLL).getVisibility());
        View ride = row(list, "King's Cross Station");
        assertEquals(View.VISIBLE, ride.findViewById(R.id.endlocationLL).getVisibility());
        ride.findViewById(R.id.viewTV).performClick();
        // Takes the booking view activity that the click started, so that its intent and views can
        // be checked.
        DrvrBookingViewScreen view = AppHost.nextOf(DrvrBookingViewScreen.class);
        assertEquals("3", view.getIntent().getStringExtra("bookingTypeAreaId"));
        // The notes arrive with the booking's reply, so the test polls for them instead of reading
        // them at once.
        waitFor("the booking", () -> text(view, R.id.notesTV).equals("Two bags"));
    }

    static DrvrBookingViewScreen view(String id) {
        // Starts the view screen directly with a ride area id of 3, as a row's view button would.
        Intent intent = new Intent(app(), DrvrBookingViewScreen.class).putExtra("booking_id", id).putExtra("bookingTypeAreaId", "3");
        return (DrvrBookingViewScreen) AppHost.launch(intent);
    }

    /** Clicks the button and waits for the labels that follow. */
    static void stage(DrvrBookingViewScreen view, int button, String label, boolean second) {
        // A button of 0 clicks nothing and only waits for the first label, which the screen sets
        // once the booking loads.
        if (button != 0) view.findViewById(button).performClick();
        waitFor("the label " + label, () -> text(view, R.id.stageBT).equals(label));
        // The second button shows only at some stages; in the flows below that is at Start Trip,
        // where it reads Customer No Show.
        assertEquals(second, view.findViewById(R.id.stage2BT).getVisibility() == View.VISIBLE);
    }

    @Test
    public void stagesMoveTheBookingToHistoryWithItsInvoice() throws Exception {
        DrvrBookingViewScreen view = view("903");
        // The start address and the price of £7.80 both come from the booking's reply, so the test
        // waits for them together.
        waitFor("the details", () -> text(view, R.id.startlocationTV).startsWith("Tower Bridge") && text(view, R.id.paydescrptTV).equals("£7.80"));
        GoogleMap map = map(MapFragment.get());
        // The markers must include the pickup and drop-off coordinates. Other markers may be
        // present, which is why containsAll is used and not an exact count.
        waitFor("the markers and the route", () -> map.getMarkers().stream().map(Marker::getPosition).collect(Collectors.toList())
                .containsAll(List.of(new LatLng(51.5055, -0.0754), new LatLng(51.5308, -0.1238))) && !map.getPolylines().isEmpty());
        // The map tab hides the details scroll view and the details tab shows it again.
        view.findViewById(R.id.maplocationTV).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.detailSV).getVisibility());
        view.findViewById(R.id.bookingdetailTV).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.detailSV).getVisibility());

        // The full flow runs On My Way, Arrived, Start Trip, End Trip, Completed; each click
        // advances the label by one stage.
        stage(view, 0, "On My Way", false);
        stage(view, R.id.stageBT, "Arrived", false);
        stage(view, R.id.stageBT, "Start Trip", true);
        assertEquals("Customer No Show", text(view, R.id.stage2BT));
        stage(view, R.id.stageBT, "End Trip", false);
        stage(view, R.id.stageBT, "Completed", false);

        // Queries the server directly after completion. Booking 903 has left driver 2's current
        // list and joined customer 3's history. The driver's account gains a line whose gross and
        // cash are both £7.80, the price shown earlier.
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        List<CurrentBookingModel> current = api.bookingsCurrentService("driver", "2").execute().body();
        assertFalse(current.stream().anyMatch(b -> b.getId() == 903));
        List<BookingHistoryModel> past = api.bookingsHistoryService("3", "customer").execute().body();
        assertTrue(past.stream().anyMatch(b -> b.getId() == 903));
        assertTrue(api.driverAccountService("2").execute().body().stream()
                .anyMatch(l -> l.getDrAccountId() == 903 && l.getGross().equals("£7.80") && l.getCash().equals("£7.80")));
    }

    @Test
    public void noShowEndsTheBookingWithTheBasePrice() throws Exception {
        // With no saved theme the screen must fall back to the layout's colours without failing.
        MyPref.getInstance().setUserAppTheme(null);
        DrvrBookingViewScreen view = view("905");
        // Without a saved theme the tabs take the layout's colour.
        view.findViewById(R.id.maplocationTV).performClick();
        view.findViewById(R.id.bookingdetailTV).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.detailSV).getVisibility());
        stage(view, 0, "On My Way", false);
        stage(view, R.id.stageBT, "Arrived", false);
        stage(view, R.id.stageBT, "Start Trip", true);
        // Pressing Customer No Show at Start Trip skips End Trip and goes straight to Completed.
        // The account line is then £3.00, not the trip price.
        stage(view, R.id.stage2BT, "Completed", false);
        assertTrue(RetroClient.getRetroClient().create(ApiService.class).driverAccountService("2").execute().body().stream()
                .anyMatch(l -> l.getDrAccountId() == 905 && l.getGross().equals("£3.00")));
    }

    @Test
    public void historyShowsInvoicesAndPastBookings() {
        DriverDrawerActivity home = DriverScreensTest.home();
        // Without a connection both tabs close their loading dialogs and say why.
        System.setProperty("scooterman.server", "http://127.0.0.1:1/");
        try {
            AppHost.clickRow(home.findViewById(R.id.drawerLV), "History");
            // The wait ends only when the failure message shows and no progress dialog is still
            // showing. This proves that each tab closed its loading dialog on failure.
            waitFor("the failures", () -> AppHost.dialogText().contains("Failed to connect")
                    && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        } finally {
            System.setProperty("scooterman.server", AppHost.backend().url());
        }
        // Closes the failure dialogs before the history is opened again with a working connection.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        // The transaction time is UTC, shown in the device's zone; the booking time is shown as it is.
        TimeZone zone = TimeZone.getDefault();
        // The zone is switched before the screen loads, because the rows format their times when
        // they bind. It is restored before the assertion, so a failing check cannot leave the
        // Paris zone set for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        AppHost.clickRow(home.findViewById(R.id.drawerLV), "History");
        AppHost.settle(100);
        TextView title = home.findViewById(R.id.titleTV);
        waitFor("the invoices", () -> title.getText().toString().equals("Driver Invoices"));
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        View invoice = row(screen.findViewById(R.id.invoiceRV), "Booking no: 904");
        TimeZone.setDefault(zone);
        // The first time is the booking time, shown as stored. The second is the transaction time,
        // converted from UTC into the device zone.
        assertEquals("Booking no: 904\n£40.50\n£40.50\n£0.00\nFri 20 Dec @ 10:00\nFri 20 Dec @ 12:05\n", texts(invoice));

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("Driver Booking History", title.getText().toString());
        View past = row(screen.findViewById(R.id.bookingRV), "Fri 20 Dec @ 10:00");
        Intent view = click(past, R.id.viewTV);
        assertEquals("904", view.getStringExtra("booking_id"));
        assertEquals("3", view.getStringExtra("bookingTypeAreaId"));
        Intent feedback = click(past, R.id.feedbackTV);
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen gets the driver's Api_ref of 4, which DriverScreensTest.feedback
        // passes the same way.
        assertEquals("4", feedback.getStringExtra("Api_ref"));
    }
}
