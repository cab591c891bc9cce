/*
 * Robolectric tests of the customer's new booking flow, run against AppHost's backend. setUp signs
 * in a customer and keeps the drawer activity in a static field, which the helpers use. pick plays
 * the address picker by hand: it launches PickLocationActivity from the recorded intent, clicks a
 * row and feeds the result back with receiveResult. A meet-point sheet follows each pick. sheet,
 * clickText and find locate sheets and text in the view tree. Tests then book and check the
 * booking and order records stored by the backend.
 */
package com.lannedor.scooterman;

import static com.lannedor.scooterman.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Activity.PickLocationActivity;
import com.lannedor.scooterman.Client.Activity.ProductActivity;
import com.lannedor.scooterman.Client.Activity.ProductItemActivity;
import com.lannedor.scooterman.Client.Fragments.MapFragment;
import com.lannedor.scooterman.Client.Fragments.NewBookingFragment;
import com.lannedor.scooterman.CommonScreen.LoginActivity;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.dialogs.MeetPointDialog;
import com.lannedor.scooterman.dialogs.TimeOptionDialog;
import com.lannedor.scooterman.models.BookingTimeOptionModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewBookingTest {
    /**
     * Static so the static helpers can reach the current drawer; each setUp replaces it.
     */
    static DrwaerActivity drawer;

    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantLocation();
        drawer = SignInTest.logIn("customer", "customer123", DrwaerActivity.class);
        // The default service's title is set from the services reply, so the screen is ready once
        // it reads Scooter Ride.
        waitFor("the services", () -> text(drawer, R.id.businessTitleText).equals("Scooter Ride"));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the view that shows the text, or its nearest ancestor that listens for clicks. */
    static void clickText(View root, String text) {
        // Waits for the text to appear, then searches again to get the view.
        waitFor("a view saying " + text, () -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Matches on a prefix, so a full address row also matches its short name. The search is
        // depth-first in child order and returns the first match.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The sheet or dialog fragment of the screen's fragments that shows now. */
    static View sheet(FragmentActivity a) {
        waitFor("a sheet", () -> showing(a) != null);
        return showing(a);
    }

    private static View showing(FragmentActivity a) {
        // Dialog fragments shown by a screen's fragment live in that fragment's child manager, so
        // those are checked before the fragment itself.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof DialogFragment && ((DialogFragment) c).getDialog() != null && ((DialogFragment) c).getDialog().isShowing())
                    return ((DialogFragment) c).getDialog().getWindow().getDecorView();
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing())
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        return null;
    }

    static GoogleMap map() {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) MapFragment.get().getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    /** Taps an address row, picks in PickLocationActivity (typed text, or a saved place when null) and returns. */
    static PickLocationActivity pick(Activity owner, int row, String search, String rowText) {
        owner.findViewById(row).performClick();
        // Robolectric records the picker's start but does not run it.
        ShadowActivity.IntentForResult started = shadowOf(owner).getNextStartedActivityForResult();
        // The same start is also queued in the application's list. Taking it there stops later
        // checks of that list from seeing the picker.
        shadowOf(AppHost.app()).getNextStartedActivity();
        PickLocationActivity picker = (PickLocationActivity) AppHost.launch(started.intent);
        View rows = picker.findViewById(R.id.recyclerViewMap);
        // With no search text, the row is picked from the saved places that the picker lists
        // first.
        if (search != null) {
            ((EditText) picker.findViewById(R.id.editText)).setText(search);
            // the suggestions replace the saved rows, which may show the same place
            waitFor("the suggestions", () -> find(rows, rowText) != null && find(rows, rowText).isShown());
        }
        clickText(rows, rowText);
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to the owner, as returning from a real picker
        // would.
        shadowOf(owner).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    static void meetPoint(FragmentActivity owner, String point) {
        // The meet-point sheet opens after each pick and is filled and submitted here.
        View meet = sheet(owner);
        ((EditText) meet.findViewById(R.id.etMeetPoint)).setText(point);
        meet.findViewById(R.id.submitBtn).performClick();
    }

    @Test
    public void chooseServiceAndPickAddressesOnTheMap() {
        // The date field starts at today, in the day/month/year format.
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        assertEquals(today, text(drawer, R.id.dateTV));
        assertTrue(shown(drawer, R.id.fromView) && shown(drawer, R.id.toView) && shown(drawer, R.id.addViaView) && shown(drawer, R.id.timeSelectionView));
        assertFalse(shown(drawer, R.id.basketBtn));

        drawer.findViewById(R.id.businessTitleText).performClick();
        clickText(sheet(drawer), "Car Wash at Home");
        waitFor("the car wash rows", () -> text(drawer, R.id.businessTitleText).equals("Car Wash at Home"));
        assertTrue(shown(drawer, R.id.fromView));
        // Car Wash at Home needs one address only, so the end, via, time and basket views are all
        // hidden.
        assertFalse(shown(drawer, R.id.toView) || shown(drawer, R.id.addViaView) || shown(drawer, R.id.timeSelectionView) || shown(drawer, R.id.basketBtn));
        drawer.findViewById(R.id.businessTitleText).performClick();
        clickText(sheet(drawer), "Scooter Ride");
        // the saved places, scrolled while the suggestions for typed text load
        drawer.findViewById(R.id.textAddressFrom).performClick();
        shadowOf(AppHost.app()).getNextStartedActivity();
        Intent started = shadowOf(drawer).getNextStartedActivityForResult().intent;
        PickLocationActivity picker = (PickLocationActivity) AppHost.launch(started);
        RecyclerView saved = picker.findViewById(R.id.recyclerViewMap);
        waitFor("the saved places", () -> saved.getAdapter().getItemCount() > 1);
        // A one-pixel-high list shows only part of the saved rows. Scrolling it while the typed
        // text's suggestions load checks that the scroll survives the list being replaced.
        saved.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        saved.layout(0, 0, 1000, 1);
        ((EditText) picker.findViewById(R.id.editText)).setText("cross");
        saved.scrollBy(0, 1000);
        // Going back leaves without a pick, so the drawer receives the result code with no data.
        picker.back(null);
        shadowOf(drawer).receiveResult(started, shadowOf(picker).getResultCode(), null);

        // a typed place: Places suggestions, GeoCodeNew, then the meet point
        pick(drawer, R.id.textAddressFrom, "cross", "King's Cross Station");
        meetPoint(drawer, "Gate 1");
        // The meet point is put in front of the full address that the typed place resolved to.
        assertEquals("Gate 1, King's Cross Station, Euston Road, London N1 9AL, United Kingdom", text(drawer, R.id.textAddressFrom));
        // a saved end location (the end list, not the start list): GeoCodeDetails, meet point prefilled
        PickLocationActivity ends = pick(drawer, R.id.textAddressTo, null, "Work - Tower Bridge");
        String endList = AppHost.texts(ends.findViewById(R.id.recyclerViewMap));
        // The end list shows end places such as King's Cross and leaves out Heathrow, which must
        // belong to the start list only.
        assertTrue(endList, endList.contains("King's Cross Station") && !endList.contains("Heathrow Airport"));
        meetPoint(drawer, "Main gate");
        assertEquals("Main gate, Work - Tower Bridge", text(drawer, R.id.textAddressTo));
        GoogleMap map = map();
        // Three markers and one route line once both ends are set.
        waitFor("markers and the route", () -> map.getMarkers().size() == 3 && map.getPolylines().size() == 1);

        drawer.findViewById(R.id.addViaView).performClick();
        pick(drawer, R.id.textViaAddress1, "waterloo", "Waterloo Station");
        // A via adds a marker and splits the route into two legs; deleting it returns to three
        // markers and one line.
        waitFor("the via and two legs", () -> map.getMarkers().size() == 4 && map.getPolylines().size() == 2);
        drawer.findViewById(R.id.deleteVia1).performClick();
        assertFalse(shown(drawer, R.id.viaView1));
        waitFor("the via removed", () -> map.getMarkers().size() == 3 && map.getPolylines().size() == 1);

        // booked without the removed via, and priced along the direct route
        String direct = MapFragment.get().getDistanceInKM();
        drawer.findViewById(R.id.bookBT).performClick();
        View options = sheet(drawer);
        waitFor("the time options", () -> ((TextView) options.findViewById(R.id.t1)).getText().length() > 0);
        options.findViewById(R.id.t1).performClick();
        ShadowActivity.IntentForResult[] update = new ShadowActivity.IntentForResult[1];
        // Each call removes one recorded start, so starts of other screens are skipped until the
        // booking update screen turns up.
        waitFor("the booking update screen", () -> (update[0] = shadowOf(drawer).getNextStartedActivityForResult()) != null
                && update[0].intent.getComponent().getClassName().endsWith("UpdateBookingActivity"));
        JsonObject booking = AppHost.backend().find("bookings", "Id", update[0].intent.getStringExtra("bookingId"));
        // The removed via is not sent with the booking, and the distance stored is the direct
        // route's.
        assertFalse(booking.has("GeoCodeVia1"));
        assertEquals(direct, booking.get("Distance").getAsString());
    }

    /** Books the grocery service with a basket: returns the intent of the booking update screen. */
    static Intent bookGroceries() {
        drawer.findViewById(R.id.bookBT).performClick();
        // Booking before any address is refused with a prompt.
        AppHost.expectDialog("Please enter an address.");
        drawer.findViewById(R.id.businessTitleText).performClick();
        clickText(sheet(drawer), "Grocery Delivery");
        // Grocery Delivery shows the basket button and its title.
        waitFor("the basket", () -> shown(drawer, R.id.basketBtn) && text(drawer, R.id.basketTitle).equals("Shopping basket"));
        pick(drawer, R.id.textAddressFrom, "oxford", "Oxford Circus");
        meetPoint(drawer, "Shop door");
        pick(drawer, R.id.textAddressTo, "greenwich", "Greenwich Park");
        meetPoint(drawer, "Gate");

        drawer.findViewById(R.id.basketBtn).performClick();
        Intent basketIntent = shadowOf(drawer).getNextStartedActivityForResult().intent;
        ProductActivity basket = (ProductActivity) AppHost.launch(basketIntent);
        Spinner status = basket.findViewById(R.id.statusSP);
        // The order statuses come from the server, so the test waits for two before picking the
        // second.
        waitFor("the order statuses", () -> status.getAdapter().getCount() == 2);
        status.setSelection(1);
        ((EditText) basket.findViewById(R.id.orderET)).setText("Ring twice");
        clickText(basket.findViewById(R.id.productRecyclerView), "Fruit");
        ProductItemActivity fruit = AppHost.nextOf(ProductItemActivity.class);
        waitFor("the fruit", () -> find(fruit.findViewById(R.id.productRecyclerView), "Apples") != null);
        View apples = (View) find(fruit.findViewById(R.id.productRecyclerView), "Apples").getParent();
        // Four taps on add leave the quantity at 3, so the count stops at three.
        for (int i = 0; i < 4; i++) apples.findViewById(R.id.addition).performClick();
        assertEquals("3", ((TextView) apples.findViewById(R.id.quantity)).getText().toString());
        // the apples row, bound again to bananas (none in the basket), shows none
        RecyclerView products = fruit.findViewById(R.id.productRecyclerView);
        // Binding the apples row to position 1 shows that a reused row takes the bananas' quantity
        // of 0 and does not keep the apples' 3.
        products.getAdapter().bindViewHolder(products.getChildViewHolder(apples), 1);
        assertEquals("0", ((TextView) apples.findViewById(R.id.quantity)).getText().toString());
        // The total for the three apples is £3.60, the figure the order must carry later.
        assertEquals("£3.60", text(fruit, R.id.txt_price));
        // Removes the fruit screen's recorded start from the basket's list.
        shadowOf(basket).getNextStartedActivityForResult();
        fruit.doBack(null);
        clickText(basket.getWindow().getDecorView(), "Done");
        // Hands the basket's result back to the drawer, as closing the basket screen would.
        shadowOf(drawer).receiveResult(basketIntent, shadowOf(basket).getResultCode(), null);

        // tomorrow at 10:30: one time option, taken at once
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        drawer.findViewById(R.id.dateLL).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The positive button's handler is called directly to accept the date; the time dialog's
        // button is clicked instead.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        drawer.findViewById(R.id.timeLL).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("10:30", text(drawer, R.id.timeTV));
        // The date field shows tomorrow in the same day/month/year format.
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(tomorrow.getTime()), text(drawer, R.id.dateTV));

        drawer.findViewById(R.id.bookBT).performClick();
        ShadowActivity.IntentForResult[] update = new ShadowActivity.IntentForResult[1];
        waitFor("the booking update screen", () -> (update[0] = shadowOf(drawer).getNextStartedActivityForResult()) != null
                && update[0].intent.getComponent().getClassName().endsWith("UpdateBookingActivity"));
        // The order lines are posted after the update screen starts, so the helper waits for them
        // before returning.
        waitFor("the order lines", () -> AppHost.backend().table("orderLines").size() > 0);
        return update[0].intent;
    }

    @Test
    public void bookAProductServiceWithItsBasket() {
        Intent update = bookGroceries();
        JsonObject booking = AppHost.backend().find("bookings", "Id", update.getStringExtra("bookingId"));
        // The booking is stored as Confirmed with card 1.
        assertEquals("Confirmed", booking.get("Stage").getAsString());
        assertEquals(1, booking.get("CustomerCardId").getAsInt());
        JsonObject[] found = new JsonObject[1];
        waitFor("the order total", () -> (found[0] = AppHost.backend().find("orders", "BookingId", booking.get("Id").getAsString())) != null
                && found[0].has("GrandTotalPrice"));
        JsonObject order = found[0];
        // The status stored is the id of the option picked at position 1, along with the notes
        // typed in the basket.
        assertEquals("5", order.get("RetailOrderStatusID").getAsString());
        assertEquals("Ring twice", order.get("OrderNotes").getAsString());
        // 3.6 matches the £3.60 shown for the three apples.
        assertEquals(3.6, order.get("GrandTotalPrice").getAsDouble(), 0.001);
        // No loading dialog may still be showing once the booking is done.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
    }

    @Test
    public void severalTimeOptionsOpenTheChoice() {
        // a two-point service is not booked from its end alone
        pick(drawer, R.id.textAddressTo, null, "Work - Tower Bridge");
        meetPoint(drawer, "North end");
        GoogleMap map = map();
        waitFor("the end on the map", () -> map.getMarkers().stream().anyMatch(m -> "Last Address".equals(m.getTitle())));
        drawer.findViewById(R.id.bookBT).performClick();
        AppHost.expectDialog("Please enter an address.");
        pick(drawer, R.id.textAddressFrom, "british", "British Museum");
        meetPoint(drawer, "Steps");
        pick(drawer, R.id.textAddressTo, "tower", "Tower Bridge");
        meetPoint(drawer, "North end");
        drawer.findViewById(R.id.bookBT).performClick();
        View options = sheet(drawer);
        // Two time options fill the choice sheet, and taking the second one books.
        waitFor("two options", () -> ((TextView) options.findViewById(R.id.t2)).getText().length() > 0);
        options.findViewById(R.id.t2).performClick();
        waitFor("the booking update screen", () -> { ShadowActivity.IntentForResult i = shadowOf(drawer).getNextStartedActivityForResult();
            return i != null && i.intent.getComponent().getClassName().endsWith("UpdateBookingActivity"); });
    }

    @Test
    public void theTimeAndMeetPointSheetsComeBackAfterARotation() {
        // The login screen serves only as a host activity for the two sheets.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        List<BookingTimeOptionModel> options = new Gson().fromJson("[{\"TimeOptionText\": \"10:30\"}, {\"TimeOptionText\": \"11:00\"}]",
                new TypeToken<List<BookingTimeOptionModel>>() {}.getType());
        new TimeOptionDialog(options).show(screen.get().getSupportFragmentManager(), "time");
        new MeetPointDialog("Gate", "Oxford Circus").show(screen.get().getSupportFragmentManager(), "meet");
        AppHost.settle(100);
        // recreate rebuilds the activity as a rotation would, and the fragment manager restores
        // the sheets by their tags.
        screen.recreate();
        FragmentManager sheets = screen.get().getSupportFragmentManager();
        // The restored sheets still show the second time option and the meet point they were
        // created with.
        assertEquals("11:00", ((TextView) ((DialogFragment) sheets.findFragmentByTag("time")).getDialog().findViewById(R.id.t2)).getText().toString());
        assertEquals("Gate", ((TextView) ((DialogFragment) sheets.findFragmentByTag("meet")).getDialog().findViewById(R.id.etMeetPoint)).getText().toString());
    }
}
