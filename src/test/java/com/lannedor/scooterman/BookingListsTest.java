package com.lannedor.scooterman;

import static com.lannedor.scooterman.AppHost.texts;
import static com.lannedor.scooterman.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannedor.scooterman.Client.Activity.CstmrBookingView;
import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Activity.UpdateBookingActivity;
import com.lannedor.scooterman.Client.Fragments.MapFragment;
import com.lannedor.scooterman.Driver.Activity.ChatActivity;
import com.lannedor.scooterman.Driver.Adapter.ChatListAdapter;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;
import com.lannedor.scooterman.models.ChatModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingListsTest {
    /**
     * The seeded geo codes name these places: the rows below show code 1 as KINGS_CROSS, 2 as
     * HEATHROW and 3 as TOWER_BRIDGE.
     */
    private static final String KINGS_CROSS = "King's Cross Station", HEATHROW = "Heathrow Airport", TOWER_BRIDGE = "Tower Bridge";

    @Before
    public void setUp() {
        AppHost.backend();
        PrefModel session = new PrefModel();
        session.setUserId("1");
        session.setUserType("customer");
        session.setAuthToken("token");
        MyPref.getInstance().setMyPrefrences(session);
    }

    private static DrwaerActivity home(Intent intent) {
        // setClass keeps the caller's extras, so a test's velue extra picks the first screen, with
        // 1 giving Current Booking.
        return (DrwaerActivity) AppHost.launch(intent.setClass(AppHost.app(), DrwaerActivity.class));
    }

    /** The rows a list shows, laid out, as their texts. */
    private static List<View> rows(ViewGroup list) {
        // Laying the list out here makes it create views for the adapter's current rows, up to
        // 5000 pixels of them at a width of 1000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** Which of the two marks the rows show, in row order (other tests' bookings left out). */
    private static String order(ViewGroup list, String a, String b) {
        StringBuilder out = new StringBuilder();
        // Rows showing neither mark add nothing, so other bookings do not count; rows showing
        // £7.50 and then £12.25 give £7.50£12.25.
        for (View row : rows(list)) out.append(texts(row).contains(a) ? a : texts(row).contains(b) ? b : "");
        return out.toString();
    }

    /**
     * Null when no laid-out row shows the text; the chat test waits on this for a row to appear or
     * checks it for a row that is gone.
     */
    private static View row(ViewGroup list, String text) {
        for (View row : rows(list)) if (texts(row).contains(text)) return row;
        return null;
    }

    /** A confirmed booking of the customer, like the completed one 21 but for a later time and price. */
    private static JsonObject current(int id, String time, int start, int end, double cost) {
        // deepCopy leaves booking 21 untouched, and the copy keeps every other field of 21, such
        // as the customer and card that the rows show.
        JsonObject b = AppHost.backend().find("bookings", "Id", "21").deepCopy();
        b.addProperty("Id", id);
        b.addProperty("BookingTime", time);
        b.addProperty("GeoCodeStart", start);
        b.addProperty("GeoCodeEnd", end);
        b.addProperty("CostBasic", cost);
        // These undo 21's completed state so the copy lists as current; the historical test sets
        // Stage back to Completed.
        b.addProperty("StatusId", "4");
        b.addProperty("Stage", "Confirmed");
        return b;
    }

    @Test
    public void currentBookingsSortViewAndChat() {
        JsonArray bookings = AppHost.backend().table("bookings");
        // a is earlier and dearer, b later and cheaper, so the date and price sorts order them in
        // opposite ways and each click can be told apart.
        JsonObject a = current(11, "2030-02-01T09:00:00", 1, 2, 12.25), b = current(12, "2030-03-01T18:30:00", 3, 1, 7.5);
        a.addProperty("GeoCodeVia1", 3);
        a.addProperty("StartMeetPoint", "Main entrance");
        bookings.add(a);
        bookings.add(b);
        // finally removes both copies even when an assertion fails, because the tables outlive
        // this test.
        try {
            currentBookings();
        } finally {
            bookings.remove(a);
            bookings.remove(b);
        }
    }

    private void currentBookings() {
        DrwaerActivity home = home(new Intent().putExtra("velue", "1"));
        assertEquals("Current Booking", ((TextView) home.findViewById(R.id.titleTV)).getText().toString());
        RecyclerView list = home.findViewById(R.id.booking_RV);
        waitFor("current bookings", () -> list.getAdapter() != null);
        // Completed bookings are not current; the last booked comes first.
        assertEquals("£7.50£12.25", order(list, "£12.25", "£7.50"));
        String row = texts(row(list, "£12.25"));
        // 2030-02-01T09:00:00 shows as Fri 01 Feb @ 09:00, and the meet point is joined to the
        // start place by a comma.
        for (String shown : new String[]{"Scooter Ride", "Fri 01 Feb @ 09:00", "Main entrance, " + KINGS_CROSS, TOWER_BRIDGE, HEATHROW, "Sam Taylor", "VISA 4242"})
            assertTrue(row, row.contains(shown));
        // The first price click puts the dearer a first and a second click reverses it. The first
        // date click puts the earlier a first and a second brings back the latest-first order the
        // list opened with.
        home.findViewById(R.id.sortpriceLL).performClick();
        assertEquals("£12.25£7.50", order(list, "£12.25", "£7.50"));
        home.findViewById(R.id.sortpriceLL).performClick();
        assertEquals("£7.50£12.25", order(list, "£12.25", "£7.50"));
        home.findViewById(R.id.sortdateLL).performClick();
        assertEquals("£12.25£7.50", order(list, "£12.25", "£7.50"));
        home.findViewById(R.id.sortdateLL).performClick();
        assertEquals("£7.50£12.25", order(list, "£12.25", "£7.50"));

        row(list, "£12.25").findViewById(R.id.chatIV).performClick();
        // The chat intent carries the row's booking id, 11 for a. Taking it off the queue here
        // lets nextOf below find the view screen next.
        assertEquals("11", shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("booking_id"));
        row(list, "£12.25").findViewById(R.id.viewTV).performClick();
        UpdateBookingActivity update = AppHost.nextOf(UpdateBookingActivity.class);
        // The fields fill after the screen starts, so the test waits for a's end place rather than
        // reading it at once.
        waitFor("the booking", () -> ((TextView) update.findViewById(R.id.textAddressTo)).getText().toString().contains(HEATHROW));
    }

    @Test
    public void historicalBookingsSortViewAndFeedback() {
        JsonArray bookings = AppHost.backend().table("bookings");
        // four more past bookings, the last without an end
        JsonObject[] past = new JsonObject[4];
        for (int i = 0; i < 4; i++) {
            // Ids 23 to 26, dated the first of May to August 2024 at 10:00 and costing £5.00 to
            // £8.00.
            bookings.add(past[i] = current(23 + i, "2024-0" + (5 + i) + "-01T10:00:00", 2, 1, 5 + i));
            past[i].addProperty("Stage", "Completed");
        }
        past[3].remove("GeoCodeEnd");
        DrwaerActivity home = home(new Intent());
        AppHost.clickRow(home.findViewById(R.id.drawerLV), "Historical Booking");
        AppHost.settle(100);
        assertEquals("Historical Booking", ((TextView) home.findViewById(R.id.titleTV)).getText().toString());
        RecyclerView list = home.findViewById(R.id.historical_RV);
        waitFor("past bookings", () -> list.getAdapter() != null);
        assertEquals("£9.00£40.50", order(list, "£40.50", "£9.00"));
        String a = texts(row(list, "£40.50"));
        for (String shown : new String[]{"Scooter Ride", "Fri 01 Mar @ 08:15", KINGS_CROSS, TOWER_BRIDGE, "Sam Taylor", "VISA 4242"})
            assertTrue(a, a.contains(shown));
        home.findViewById(R.id.sortdateLL).performClick();
        // scrolled in a short list, the last row (no end) shows no end of an earlier one
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1);
        list.scrollBy(0, 5000);
        String last = texts(list.getChildAt(list.getChildCount() - 1));
        assertTrue(last, last.contains("£8.00") && !last.contains(KINGS_CROSS) && !last.contains(TOWER_BRIDGE));
        for (JsonObject b : past) bookings.remove(b);
        // With one date click made, £40.50 comes first. The first price click then puts the
        // cheaper £9.00 first and the second reverses it.
        assertEquals("£40.50£9.00", order(list, "£40.50", "£9.00"));
        home.findViewById(R.id.sortpriceLL).performClick();
        assertEquals("£9.00£40.50", order(list, "£40.50", "£9.00"));
        home.findViewById(R.id.sortpriceLL).performClick();
        assertEquals("£40.50£9.00", order(list, "£40.50", "£9.00"));

        row(list, "£40.50").findViewById(R.id.feedbackBT).performClick();
        // The wait is on the dialog's text rather than its opening, so the questions are shown
        // before the answer is typed.
        waitFor("feedback questions", () -> AppHost.dialogText().contains("Anything else to tell us?"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("Great driver");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the answer", () -> AppHost.backend().find("answers", "TEXT", "Great driver") != null);
        // The answer is stored against booking 21, the booking behind the £40.50 row.
        assertEquals(21, AppHost.backend().find("answers", "TEXT", "Great driver").get("BookingId").getAsInt());

        row(list, "£40.50").findViewById(R.id.viewTV).performClick();
        CstmrBookingView view = AppHost.nextOf(CstmrBookingView.class);
        waitFor("the booking", () -> ((TextView) view.findViewById(R.id.pickuptimeTV)).getText().toString().equals("Fri 01 Mar @ 08:15"));
        assertTrue(texts(view.findViewById(R.id.endlocationTV)).contains(TOWER_BRIDGE));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) MapFragment.get().getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map inside MapFragment.get() is fetched with getMapAsync. The wait needs at least
        // two markers and one polyline, for the start, the end and the route.
        waitFor("start, end and route", () -> map[0] != null && map[0].getMarkers().size() >= 2 && !map[0].getPolylines().isEmpty());
    }

    @Test
    public void bookingChatLoadsSendsDeletes() {
        ChatActivity chat = (ChatActivity) AppHost.launch(new Intent(AppHost.app(), ChatActivity.class).putExtra("booking_id", "21"));
        ListView list = chat.findViewById(R.id.chatRV);
        waitFor("the driver's message", () -> row(list, "Thank you for riding with us.") != null);
        // Masking with Gravity.START equals it only when every START bit is set, so the driver's
        // message sits at the row's start.
        assertEquals(Gravity.START, ((LinearLayout) row(list, "Thank you for riding with us.")).getGravity() & Gravity.START);
        ((EditText) chat.findViewById(R.id.messageET)).setText("See you there");
        chat.findViewById(R.id.sendIV).performClick();
        waitFor("my message", () -> row(list, "See you there") != null);
        // My own message uses the own row layout.
        assertEquals(Gravity.END, ((LinearLayout) row(list, "See you there")).getGravity() & Gravity.END);
        row(list, "See you there").findViewById(R.id.crossIV).performClick();
        // The wait is on the server's table; settle then lets the list's own update run before the
        // row is checked.
        waitFor("deleted", () -> AppHost.backend().find("chats", "ChatMsg", "See you there") == null);
        AppHost.settle(50);
        // The row goes at once, not at the next refresh.
        assertEquals(null, row(list, "See you there"));
        // A message already gone on the server gets the server's answer.
        ((EditText) chat.findViewById(R.id.messageET)).setText("Running late");
        chat.findViewById(R.id.sendIV).performClick();
        waitFor("my second message", () -> row(list, "Running late") != null);
        JsonObject late = AppHost.backend().find("chats", "ChatMsg", "Running late");
        AppHost.backend().table("chats").remove(late);
        row(list, "Running late").findViewById(R.id.crossIV).performClick();
        AppHost.expectDialog("No message " + late.get("id").getAsString() + ".");
        // A message without its time still shows.
        ChatModel undated = new Gson().fromJson("{\"id\": 99, \"UserId\": 3, \"ChatMsg\": \"No time\"}", ChatModel.class);
        // The adapter is built directly, outside the activity's own load, and asked for row 0 with
        // no view to reuse.
        View row = new ChatListAdapter(chat, new ArrayList<>(List.of(undated))).getView(0, null, list);
        assertEquals("No time", ((TextView) row.findViewById(R.id.messageTV)).getText().toString());
    }
}
