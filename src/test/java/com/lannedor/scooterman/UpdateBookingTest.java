/*
 * Runs one end-to-end edit of a grocery booking under Robolectric. NewBookingTest's setup and
 * bookGroceries create the booking and the intent that opens UpdateBookingActivity. The test then
 * changes addresses, time, vehicle, card and basket through the screens. Screens started for
 * result are launched by hand from the intent the parent queued, and dialogs are reached as
 * ShadowDialog's latest, so the steps must run in this order. The result is checked in the
 * backend's bookings, orders and geocodes records, and NewBookingTest's drawer is then handed the
 * result.
 */
package com.lannedor.scooterman;

import static com.lannedor.scooterman.AppHost.waitFor;
import static com.lannedor.scooterman.NewBookingTest.clickText;
import static com.lannedor.scooterman.NewBookingTest.shown;
import static com.lannedor.scooterman.NewBookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lannedor.scooterman.Client.Activity.EditProductActivity;
import com.lannedor.scooterman.Client.Activity.EditProductItemActivity;
import com.lannedor.scooterman.Client.Activity.UpdateBookingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UpdateBookingTest {

    @Before
    public void setUp() {
        // Reuses NewBookingTest's preparation, so both classes start from the same state.
        new NewBookingTest().setUp();
    }

    @Test
    public void reviewAndUpdateTheBooking() {
        Intent intent = NewBookingTest.bookGroceries();
        // The booking id is read from the intent to find the saved booking and order after the
        // update.
        String id = intent.getStringExtra("bookingId");
        UpdateBookingActivity update = (UpdateBookingActivity) AppHost.launch(intent);
        // the grocery service's area id (200) is above the Integer cache
        waitFor("the form", () -> shown(update, R.id.scrollView2) && shown(update, R.id.basketBtn));
        // Tapping the details title must show the details view and hide the map.
        update.findViewById(R.id.textBookingDetailsTitle).performClick();
        assertTrue(shown(update, R.id.bookingDetailsView) && !shown(update, R.id.mapView));
        assertEquals("Shop door, Oxford Circus, Oxford Street, London W1B 3AG, United Kingdom", text(update, R.id.textAddressFrom));
        // Both spinners need adapters before the add dialogs can append to them.
        waitFor("the vehicle and card", () -> ((Spinner) update.findViewById(R.id.spinnerCard)).getAdapter() != null
                && ((Spinner) update.findViewById(R.id.spinnerVehicle)).getAdapter() != null);

        // the From picker lists the saved start locations, then a typed place
        NewBookingTest.pick(update, R.id.textAddressFrom, "british", "British Museum");
        NewBookingTest.meetPoint(update, "Front steps");
        // Adding a via stop exposes the first via address field, which is then picked like the
        // From address.
        update.findViewById(R.id.addViaView).performClick();
        NewBookingTest.pick(update, R.id.textViaAddress1, "waterloo", "Waterloo Station");

        // The time field opens a date picker, then a time picker. Each is confirmed by calling
        // onClick with the positive button, as a tap would. Two days ahead keeps 11:00 in the
        // future.
        update.findViewById(R.id.bookingTimeTxt).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(11, 0);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);

        clickText(update.getWindow().getDecorView(), "Add vehicle");
        Dialog vehicle = ShadowDialog.getLatestDialog();
        ((EditText) vehicle.findViewById(R.id.veh_noplateET)).setText("CD34EFG");
        // Searching by plate fills the make from the register. Adding the vehicle makes it the
        // spinner's second entry, so the count reaches 2.
        vehicle.findViewById(R.id.veh_searchBT).performClick();
        waitFor("the register", () -> ((EditText) vehicle.findViewById(R.id.veh_makeET)).getText().toString().equals("Vauxhall"));
        vehicle.findViewById(R.id.veh_addBT).performClick();
        waitFor("the new vehicle", () -> ((Spinner) update.findViewById(R.id.spinnerVehicle)).getAdapter().getCount() == 2);

        clickText(update.getWindow().getDecorView(), "Add card");
        Dialog card = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) card.findViewById(R.id.dvisaRB)).setChecked(true);
        // Ids are kept as strings so one String[][] can hold id and value pairs; parseInt turns
        // each id back into an int.
        String[][] fields = {{"" + R.id.card_nameET, "Alex Morgan"}, {"" + R.id.card_noET, "4000056655665556"},
                {"" + R.id.card_expirydateET, "09"}, {"" + R.id.card_expiryyearET, "2029"}, {"" + R.id.card_csvET, "123"}, {"" + R.id.card_postalcodeET, "N1 9AL"}};
        for (String[] f : fields) ((EditText) card.findViewById(Integer.parseInt(f[0]))).setText(f[1]);
        card.findViewById(R.id.card_addBT).performClick();
        // The new card becomes the second entry too. Index 1 then selects the new vehicle and
        // card, which the booking must save as id 2.
        waitFor("the new card", () -> ((Spinner) update.findViewById(R.id.spinnerCard)).getAdapter().getCount() == 2);
        ((Spinner) update.findViewById(R.id.spinnerVehicle)).setSelection(1);
        ((Spinner) update.findViewById(R.id.spinnerCard)).setSelection(1);

        // the basket: another status and note, one banana more
        update.findViewById(R.id.basketBtn).performClick();
        // The basket is started for result, so its queued intent is taken and launched by hand.
        EditProductActivity basket = (EditProductActivity) AppHost.launch(shadowOf(update).getNextStartedActivityForResult().intent);
        Spinner status = basket.findViewById(R.id.statusSP);
        // Two statuses with the second preselected. Choosing index 0 must end up as
        // RetailOrderStatusID 4 in the order.
        waitFor("the statuses", () -> status.getAdapter().getCount() == 2 && status.getSelectedItemPosition() == 1);
        status.setSelection(0);
        ((EditText) basket.findViewById(R.id.orderET)).setText("Leave at the back");
        clickText(basket.findViewById(R.id.productRecyclerView), "Fruit");
        EditProductItemActivity fruit = (EditProductItemActivity) AppHost.launch(shadowOf(basket).getNextStartedActivityForResult().intent);
        RecyclerView items = fruit.findViewById(R.id.productRecyclerView);
        waitFor("the fruit", () -> items.getChildCount() == 2);
        // The second fruit row's addition button adds one item. doBack(null) then returns from the
        // item screen before Done closes the basket.
        items.getChildAt(1).findViewById(R.id.addition).performClick();
        fruit.doBack(null);
        clickText(basket.getWindow().getDecorView(), "Done");

        update.findViewById(R.id.btnUpdate).performClick();
        // Update must finish the screen with RESULT_OK before the backend records are read.
        waitFor("the update", () -> update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        JsonObject booking = AppHost.backend().find("bookings", "Id", id);
        JsonObject order = AppHost.backend().find("orders", "BookingId", id);
        assertEquals("British Museum", AppHost.backend().find("geocodes", "Id", booking.get("GeoCodeStart").getAsString()).get("StreetName").getAsString());
        assertTrue(booking.has("GeoCodeVia1"));
        // substring(11) skips the date and separator, leaving the time part that must read
        // 11:00:00.
        assertEquals("11:00:00", booking.get("BookingTime").getAsString().substring(11));
        assertEquals(2, booking.get("CustomerVehicleId").getAsInt());
        assertEquals(2, booking.get("CustomerCardId").getAsInt());
        assertEquals("4", order.get("RetailOrderStatusID").getAsString());
        assertEquals("Leave at the back", order.get("OrderNotes").getAsString());
        // 4.4 is the grand total after the extra banana, compared within 0.001 because it is a
        // double.
        assertEquals(4.4, order.get("GrandTotalPrice").getAsDouble(), 0.001);

        // back on the drawer: Current Booking shows the booking
        shadowOf(NewBookingTest.drawer).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor("current bookings", () -> NewBookingTest.drawer.findViewById(R.id.booking_RV) != null
                && ((RecyclerView) NewBookingTest.drawer.findViewById(R.id.booking_RV)).getAdapter() != null
                && ((RecyclerView) NewBookingTest.drawer.findViewById(R.id.booking_RV)).getAdapter().getItemCount() == 1);
        // The drawer's title confirms the Current Booking screen is the one shown.
        assertEquals("Current Booking", text(NewBookingTest.drawer, R.id.titleTV));
    }
}
