package com.lannedor.scooterman;

import static com.lannedor.scooterman.AppHost.expectDialog;
import static com.lannedor.scooterman.AppHost.texts;
import static com.lannedor.scooterman.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.adapters.AutoCompleteAdapter;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {
    /**
     * One drawer activity per test, built in setUp; every helper finds its views in it.
     */
    private DrwaerActivity home;

    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantLocation();
        PrefModel session = new PrefModel();
        session.setUserId("1");
        session.setUserType("customer");
        session.setAuthToken("token");
        MyPref.getInstance().setMyPrefrences(session);
        // With no stored profile, My Account must load it from the server, and its test checks
        // that the load stored it again.
        MyPref.getInstance().setUser(null);
        home = Robolectric.buildActivity(DrwaerActivity.class).setup().get();
        // the default screen, New Booking, loads its service and the map's marker templates first
        AppHost.waitFor("the new booking screen", () -> title(R.id.businessTitleText).equals("Scooter Ride"));
        // settle lets the rest of the first screen's startup work finish, since that work gives no
        // sign when it is done.
        AppHost.settle(300);
    }

    private void open(String row) {
        AppHost.clickRow((ListView) home.findViewById(R.id.drawerLV), row);
        // The drawer swaps screens without any signal of its end, so a short settle follows each
        // click.
        AppHost.settle(100);
    }

    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    private String title() {
        return title(R.id.titleTV);
    }

    private String title(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The list's rows, laid out. */
    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // An UNSPECIFIED height lays out every row however long the list, and laying out on each
        // call makes the rows match the adapter's latest data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv;
    }

    private View row(int listId, String text) {
        RecyclerView rv = list(home.findViewById(R.id.container), listId);
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        return null;
    }

    private void waitRow(int listId, String text, boolean shown) {
        // Waits for presence to equal shown, so the same helper waits for a row either to appear
        // or to be removed.
        waitFor((shown ? "row " : "no row ") + text, () -> (row(listId, text) != null) == shown);
    }

    private static JsonObject find(String table, String key, String value) {
        return AppHost.backend().find(table, key, value);
    }

    @Test
    public void myLocationsListAddAndDelete() {
        open("My Locations");
        assertEquals("My Locations", title());
        waitRow(R.id.locationRV, "Flat 2,10 Downing Street, London, UK", true);
        click(R.id.addIV);
        expectDialog("Please enter a title.");
        type(R.id.titleET, "Gym");
        type(R.id.locationET, "Side door");
        AutoCompleteTextView place = home.findViewById(R.id.placeET);
        // Text typed into the focused field runs the adapter's filter, which is polled until its
        // suggestions arrive.
        place.requestFocus();
        place.setText("Waterloo");
        waitFor("place suggestions", () -> place.getAdapter().getCount() > 0);
        // Picking the first suggestion puts the text its filter gives into the field.
        AutoCompleteAdapter suggestions = (AutoCompleteAdapter) place.getAdapter();
        place.setText(suggestions.getFilter().convertResultToString(suggestions.getItem(0)));
        assertTrue(place.getText().toString(), place.getText().toString().startsWith("Waterloo Station"));
        click(R.id.addIV);
        waitRow(R.id.locationRV, "Gym", true);
        // crossIV is the row's delete icon; the wait then needs the row gone from a fresh layout.
        row(R.id.locationRV, "Gym").findViewById(R.id.crossIV).performClick();
        waitRow(R.id.locationRV, "Gym", false);
    }

    @Test
    public void paymentCardsAddPrimaryDelete() {
        open("Preferences");
        assertEquals("Payment Details", title());
        // The expiry "2027-05" shows as month/year.
        waitRow(R.id.cardRV, "05/2027", true);
        click(R.id.visaRB);
        click(R.id.addBT);
        expectDialog("Please enter the card number.");
        type(R.id.cardnoET, "5555555555554444");
        click(R.id.maestreoRB);
        // Month 11 and year 29 show on the row as 11/2029, with the card type on the next line.
        type(R.id.expirydateET, "11");
        type(R.id.expiryyearET, "29");
        type(R.id.csvET, "123");
        type(R.id.nameET, "Alex Morgan");
        type(R.id.postalcodeET, "SW1A 2AA");
        click(R.id.addBT);
        expectDialog("The card has been added.");
        waitRow(R.id.cardRV, "4444", true);
        assertTrue(texts(row(R.id.cardRV, "4444")).contains("11/2029\nMasterCard"));
        row(R.id.cardRV, "4444").findViewById(R.id.primaryCB).performClick();
        waitFor("new primary card", () -> find("cards", "CardNumber", "4444").get("IsPrimary").getAsBoolean());
        row(R.id.cardRV, "4444").findViewById(R.id.deleteTV).performClick();
        waitRow(R.id.cardRV, "4444", false);
        // Deleting the new primary card leaves the seeded card 4242 marked primary.
        assertTrue(find("cards", "CardNumber", "4242").get("IsPrimary").getAsBoolean());
    }

    @Test
    public void vehiclesSearchAddPrimaryDelete() {
        open("Preferences");
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("Vehicle Details", title());
        waitRow(R.id.vehicleRV, "AB12CDE", true);
        View blue = row(R.id.vehicleRV, "AB12CDE");
        assertEquals(View.VISIBLE, blue.findViewById(R.id.vehcolorRL).getVisibility());
        // For this seeded vehicle, the colour strip is visible and painted with the darkblue
        // colour resource.
        assertEquals(home.getColor(R.color.darkblue), ((ColorDrawable) blue.findViewById(R.id.colorRL).getBackground()).getColor());
        // a register entry without make and model text fills what it has
        JsonObject bare = new JsonObject();
        // This register entry has only a plate and a colour, so the search must fill the colour
        // without a make or model.
        bare.addProperty("PlateNo", "GH78JKL");
        bare.addProperty("Colour", "White");
        AppHost.backend().table("vehicleRegister").add(bare);
        type(R.id.searchET, "GH78JKL");
        click(R.id.searchBT);
        waitFor("bare vehicle found", () -> ((EditText) home.findViewById(R.id.colorET)).getText().toString().equals("White"));
        type(R.id.searchET, "CD34EFG");
        click(R.id.searchBT);
        // Each search is waited on through a field it fills, since the values come from the
        // server's reply.
        waitFor("vehicle found", () -> ((EditText) home.findViewById(R.id.makeET)).getText().toString().equals("Vauxhall"));
        assertEquals("Corsa", ((EditText) home.findViewById(R.id.modelET)).getText().toString());
        assertEquals("Red", ((EditText) home.findViewById(R.id.colorET)).getText().toString());
        click(R.id.addvehicleBT);
        waitRow(R.id.vehicleRV, "CD34EFG", true);
        row(R.id.vehicleRV, "AB12CDE").findViewById(R.id.primaryCB).performClick();
        // The wait checks that the seeded vehicle is primary on the server again.
        waitFor("primary vehicle back", () -> find("vehicles", "VehiclePlateNo", "AB12CDE").get("IsPrimary").getAsBoolean());
        row(R.id.vehicleRV, "CD34EFG").findViewById(R.id.deleteLL).performClick();
        expectDialog("The vehicle has been deleted.");
        waitRow(R.id.vehicleRV, "CD34EFG", false);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).select();
        assertEquals("Payment Details", title());
    }

    @Test
    public void myAccountUpdateAndChangePassword() {
        open("My Account");
        assertEquals("My Account", title());
        // usernameET filling with customer shows that the profile reply has arrived.
        waitFor("profile", () -> ((EditText) home.findViewById(R.id.usernameET)).getText().toString().equals("customer"));
        assertEquals("customer", MyPref.getInstance().getUser().getUserName());
        type(R.id.lastnameET, "");
        click(R.id.updateprofileBT);
        expectDialog("Please enter your last name.");
        type(R.id.lastnameET, "Morgan");
        type(R.id.phnnumberET, "07000000001");
        type(R.id.titleET, "Dr");
        click(R.id.updateprofileBT);
        expectDialog("Your details have been updated.");
        assertEquals("Dr", find("users", "Id", "1").get("Title").getAsString());
        find("users", "Id", "1").addProperty("Title", "Mr");
        click(R.id.chgpassBT);
        // The password dialog is kept here because expectDialog closes the latest dialog, and each
        // error message below becomes the latest one.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.saveBT).performClick();
        expectDialog("Please fill in all the password fields.");
        ((EditText) dialog.findViewById(R.id.oldpassET)).setText("customer123");
        ((EditText) dialog.findViewById(R.id.newpassET)).setText("customer123");
        ((EditText) dialog.findViewById(R.id.confirmpassET)).setText("customer12");
        // The confirmation differs from the new password by its last character.
        dialog.findViewById(R.id.saveBT).performClick();
        expectDialog("The new passwords do not match.");
        ((EditText) dialog.findViewById(R.id.confirmpassET)).setText("customer123");
        dialog.findViewById(R.id.saveBT).performClick();
        expectDialog("Your changes have been saved.");
        // A successful save also closes the password dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void faqQuestionOpensToAnswer() {
        open("FAQ");
        assertEquals("FAQ", title());
        ExpandableListView faq = home.findViewById(R.id.faqEL);
        waitFor("questions", () -> faq.getExpandableListAdapter() != null);
        assertEquals(3, faq.getExpandableListAdapter().getGroupCount());
        // Groups are the questions, in the order the reply lists them.
        assertEquals("How do I book a driver?", ((com.lannedor.scooterman.models.CommonQuesModel) faq.getExpandableListAdapter().getGroup(0)).getCommsQuestion());
        AppHost.clickRow(faq, "How do I book a driver?");
        assertTrue(faq.isGroupExpanded(0));
        // Once group 0 is expanded, flat position 1 is its first child, so that view holds the
        // answer.
        assertTrue(texts(faq.getAdapter().getView(1, null, faq)).contains("choose a service"));
    }

    @Test
    public void contactQuestionsSubmitAndShare() {
        open("Contact");
        assertEquals("Contact", title());
        waitFor("questions", () -> ((TextView) home.findViewById(R.id.fourthquestTV)).getText().toString().equals("Anything else you would like to tell us?"));
        type(R.id.firstquestET, "From a friend");
        type(R.id.thirdquestET, "Parcels");
        click(R.id.submitBT);
        expectDialog("Thank you, we have your answers.");
        assertEquals("", ((EditText) home.findViewById(R.id.firstquestET)).getText().toString());
        // Both answers are stored with APIRef 8, each as its own row in the table.
        assertEquals(8, find("answers", "TEXT", "From a friend").get("APIRef").getAsInt());
        assertEquals(8, find("answers", "TEXT", "Parcels").get("APIRef").getAsInt());
        click(R.id.facebookIV);
        Intent share = shadowOf(home).getNextStartedActivity();
        // The first share icon opens a web share link instead of an app.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=playstore_link", share.getDataString());
        click(R.id.twitterIV);
        // With no installed app to take the second share, a toast says so.
        assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactCallsTypedNumberAfterGrant() {
        open("Contact");
        type(R.id.numberET, "07000000009");
        click(R.id.numberET);
        // Clicking the number field asks for CALL_PHONE first, and no call starts until the result
        // comes back.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests, so the grant is made on the application
        // shadow and the result is fed to the activity with the same request code.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:07000000009", call.getDataString());
    }

    @Test
    public void liveChatLoadsSendsRefreshesDeletes() {
        // Threads alive before the chat opens, so that only the timers the chat starts are counted
        // at the end.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        open("Live Chat");
        assertEquals("Live Chat", title());
        waitRow(R.id.chatRV, "Hello, how can we help you today?", true);
        // a message the server turns down stays in the field, with the server's reason
        type(R.id.messageET, "  ");
        click(R.id.sendIV);
        expectDialog("The message is empty.");
        assertEquals("  ", ((EditText) home.findViewById(R.id.messageET)).getText().toString());
        type(R.id.messageET, "Where is my driver?");
        click(R.id.sendIV);
        waitRow(R.id.chatRV, "Where is my driver?", true);
        // rhsView marks the side of the row used for the user's own messages.
        assertEquals(View.VISIBLE, row(R.id.chatRV, "Where is my driver?").findViewById(R.id.rhsView).getVisibility());
        JsonObject reply = new JsonObject();
        reply.addProperty("id", 99);
        reply.addProperty("UserId", 0);
        reply.addProperty("SendToUserId", 1);
        reply.addProperty("BookingId", 1);
        reply.addProperty("ChatMsg", "On his way");
        reply.addProperty("CreatedOnUtc", "2030-01-01T10:00:00");
        // A reply from user 0, added straight to the table, appears only through the chat's
        // polling, because nothing else asks for it.
        AppHost.backend().table("chats").add(reply);
        waitRow(R.id.chatRV, "On his way", true);
        // deleteMsgRhs deletes an own message; deleteMsgLhs below deletes one from the other side.
        row(R.id.chatRV, "Where is my driver?").findViewById(R.id.deleteMsgRhs).performClick();
        waitRow(R.id.chatRV, "Where is my driver?", false);
        // a message already gone on the server: the server's answer shows
        AppHost.backend().table("chats").remove(find("chats", "ChatMsg", "On his way"));
        row(R.id.chatRV, "On his way").findViewById(R.id.deleteMsgLhs).performClick();
        expectDialog("No message 99.");
        // leaving the chat stops its polling timers
        open("FAQ");
        // java.util.Timer names its threads Timer- followed by a number, so any such thread not in
        // before was started by the chat and must end once the screen is left.
        waitFor("the chat's timers stopped", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
    }

    @Test
    public void listsLeftBeforeTheirRepliesArrive() {
        // each list's reply comes after its screen has gone
        for (String row : new String[]{"My Locations", "Historical Booking", "Current Booking"}) {
            // settle(300) gives each late reply time to reach its closed screen; the test passes
            // when none of them throws and FAQ stays on screen.
            AppHost.clickRow((ListView) home.findViewById(R.id.drawerLV), row);
            open("FAQ");
            AppHost.settle(300);
        }
        assertEquals("FAQ", title());
    }
}
