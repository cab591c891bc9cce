/*
 * Robolectric tests of the driver's drawer screens: shifts, settings, account, feedback, and quick
 * switching between screens. setUp stores a driver session, and home and open start a new drawer
 * activity, wait for its default live map, then click a drawer row. Most tests save a change
 * through the screen, then call open again for a new activity and check that the change comes back
 * from the server. Tests that change seed data in the backend put it back afterwards, so other
 * tests still see the original values.
 */
package com.lannedor.scooterman;

import static com.lannedor.scooterman.AppHost.expectDialog;
import static com.lannedor.scooterman.AppHost.texts;
import static com.lannedor.scooterman.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;
import com.lannedor.scooterman.Client.Activity.FeedBackActivity;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DriverScreensTest {

    @Before
    public void setUp() {
        // The backend is started first, so that every screen opened afterwards has a server to
        // reach.
        AppHost.backend();
        AppHost.grantLocation();
        PrefModel session = new PrefModel();
        // Stores user 2 as a signed-in driver with a token; DriverBookingsTest also runs this
        // setUp.
        session.setUserId("2");
        session.setUserType("driver");
        session.setAuthToken("token");
        MyPref.getInstance().setMyPrefrences(session);
    }

    /** A new driver home, once its default Live Booking map has its markers and camera (so none of it runs after it is left). */
    static DriverDrawerActivity home() {
        DriverDrawerActivity home = SignInTest.start(DriverDrawerActivity.class);
        // The live map belongs to the fragment in the container, which is the default screen of a
        // new home.
        GoogleMap map = DriverBookingsTest.map(home.getSupportFragmentManager().findFragmentById(R.id.container));
        // Three markers is the full live map from the seed: the car, the first address and the
        // last address.
        waitFor("the live map", () -> map.getMarkers().size() == 3);
        AppHost.settle(100);
        return home;
    }

    /** Opens a drawer row of a new driver home and returns the view of the screen it shows. */
    static View open(String row) {
        DriverDrawerActivity home = home();
        AppHost.clickRow(home.findViewById(R.id.drawerLV), row);
        // The case is ignored because a screen's title need not match the row's case; the Live
        // Booking row, for example, shows LIVE BOOKING.
        waitFor(row, () -> ((TextView) home.findViewById(R.id.titleTV)).getText().toString().equalsIgnoreCase(row));
        // Returns the root view of the fragment that the row put in the container.
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    static void type(View owner, int id, String text) {
        ((EditText) owner.findViewById(id)).setText(text);
    }

    static String text(View owner, int id) {
        return ((TextView) owner.findViewById(id)).getText().toString();
    }

    @Test
    public void shiftsOfAWeekAreSavedAndLoadBack() {
        View screen = open("Update Shifts");
        ViewGroup days = screen.findViewById(R.id.container);
        // One row is expected for each day of the week, and the week spinner offers four choices.
        waitFor("a row per day", () -> days.getChildCount() == 7);
        Spinner weeks = screen.findViewById(R.id.shiftSP);
        assertEquals(4, weeks.getAdapter().getCount());
        View monday = days.getChildAt(0);
        assertTrue(texts(monday).startsWith("Monday"));
        // Single digits are typed here on purpose: the reloaded week must show them zero-padded,
        // so 9 and 5 come back as 09 and 05.
        type(monday, R.id.startHH, "9");
        type(monday, R.id.startMM, "5");
        type(monday, R.id.endHH, "17");
        type(monday, R.id.endMM, "30");
        type(monday, R.id.etNote, "Depot A");
        screen.findViewById(R.id.updateshiftBT).performClick();
        expectDialog("Your shifts have been updated.");

        // A new home and screen, so the values shown are the ones the server returns and not the
        // fields edited above.
        ViewGroup again = open("Update Shifts").findViewById(R.id.container);
        waitFor("the saved week", () -> again.getChildCount() == 7);
        View saved = again.getChildAt(0);
        assertEquals("09 05 17 30 Depot A", String.join(" ", text(saved, R.id.startHH), text(saved, R.id.startMM),
                text(saved, R.id.endHH), text(saved, R.id.endMM), text(saved, R.id.etNote)));
    }

    @Test
    public void settingsSaveAndServicesAreAddedAndDeleted() {
        View screen = open("Settings");
        // The settings reply fills the first address, so the test waits for it before editing.
        waitFor("the settings", () -> text(screen, R.id.firstaddET).equals("12 Station Road"));
        ViewGroup services = screen.findViewById(R.id.serviceRV);
        Spinner options = screen.findViewById(R.id.serviceSP);
        // One service is saved and the spinner has four entries, so index 2 below picks a service
        // that is not yet in the list.
        waitFor("the services", () -> texts(services).equals("Scooter Delivery\n") && options.getCount() == 4);

        // An empty licence number is refused with a prompt before any update is sent.
        type(screen, R.id.licensenoET, "");
        screen.findViewById(R.id.updateBT).performClick();
        expectDialog("Please enter your licence number.");
        type(screen, R.id.licensenoET, "NEW123");
        type(screen, R.id.firstaddET, "1 New Street");
        screen.findViewById(R.id.updateBT).performClick();
        expectDialog("Your details have been updated.");

        // Adding with nothing selected is refused with a prompt.
        screen.findViewById(R.id.addserviceIV).performClick();
        expectDialog("Please select a service.");
        options.setSelection(2);
        AppHost.settle(100);
        screen.findViewById(R.id.addserviceIV).performClick();
        expectDialog("The service has been added.");
        waitFor("the added service", () -> texts(services).equals("Scooter Delivery\nCar Collection\n"));
        // Deleting the first row removes Scooter Delivery, and only Car Collection is left.
        services.getChildAt(0).findViewById(R.id.deleteIV).performClick();
        expectDialog("The service has been removed.");
        assertEquals("Car Collection\n", texts(services));

        View again = open("Settings");
        waitFor("the saved settings", () -> text(again, R.id.firstaddET).equals("1 New Street")
                && text(again, R.id.licensenoET).equals("NEW123"));
    }

    @Test
    public void accountUpdatesTheProfileAndChangesThePassword() {
        // Clears the saved user, so the account screen must fill the profile without it.
        MyPref.getInstance().setUser(null);
        View screen = open("My Account");
        waitFor("the profile", () -> text(screen, R.id.usernameET).equals("driver"));
        // An empty title is refused before the profile is saved.
        type(screen, R.id.titleET, "");
        screen.findViewById(R.id.updateprofileBT).performClick();
        expectDialog("Please enter a title.");
        type(screen, R.id.titleET, "Ms");
        type(screen, R.id.firstnameET, "Dana");
        screen.findViewById(R.id.updateprofileBT).performClick();
        expectDialog("Your changes have been saved.");
        // The name shown in the header updates after the save, starting with the new first name.
        waitFor("the new name", () -> text(screen, R.id.nameTV).startsWith("Dana "));

        screen.findViewById(R.id.chgpassBT).performClick();
        // The change-password form opens as a dialog, so its fields are reached through the latest
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        SignInTest.type(dialog, R.id.oldpassET, "driver123");
        SignInTest.type(dialog, R.id.newpassET, "newpass1");
        // Confirm differs from new, so the form refuses and stays open; it closes only once the
        // password is changed.
        SignInTest.type(dialog, R.id.confirmpassET, "newpass2");
        SignInTest.click(dialog, R.id.saveBT);
        expectDialog("The new passwords do not match.");
        SignInTest.type(dialog, R.id.confirmpassET, "newpass1");
        SignInTest.click(dialog, R.id.saveBT);
        expectDialog("Your password has been changed.");
        assertFalse(dialog.isShowing());
        SignInTest.logIn("driver", "newpass1", DriverDrawerActivity.class);
        // Puts the seed password back in the backend store, so later tests can still sign in as
        // driver with driver123.
        AppHost.backend().find("users", "Id", "2").addProperty("Password", "driver123");
    }

    @Test
    public void screensBeforeTheirRepliesArrive() {
        DriverDrawerActivity home = home();
        // Each screen is left before its replies arrive; the last one stays.
        for (String row : new String[]{"Settings", "Current Booking", "History", "Live Booking", "Settings"}) {
            AppHost.clickRow(home.findViewById(R.id.drawerLV), row);
            // Runs the pending fragment change at once, so the next row replaces a screen that
            // really was added.
            home.getSupportFragmentManager().executePendingTransactions();
            // lays out the history's pager, whose two tabs then load
            home.findViewById(R.id.container).measure(0, 0);
        }
        // The final Settings screen is the one in the container.
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Adding a service before the options have loaded
        screen.findViewById(R.id.addserviceIV).performClick();
        // The options have not loaded yet, so nothing is selected and the add is refused with the
        // same prompt as an empty choice.
        expectDialog("Please select a service.");
        // The address fills in only if the last screen's replies still reach it after the earlier
        // screens were dropped.
        waitFor("the last screen", () -> !text(screen, R.id.firstaddET).isEmpty());
    }

    /** FeedBackActivity as a driver's history row starts it. */
    static ViewGroup feedback() {
        // An empty last address must hide the second address row.
        Intent intent = new Intent(AppHost.app(), FeedBackActivity.class).putExtra("booking_id", "7")
                .putExtra("date", "Mon 01 Jun @ 10:00").putExtra("first_address", "1 High Street")
                .putExtra("last_address", "").putExtra("Api_ref", "4");
        Activity screen = AppHost.launch(intent);
        assertEquals(View.GONE, screen.findViewById(R.id.adr2).getVisibility());
        ViewGroup questions = screen.findViewById(R.id.quesContainer);
        // The submit button shows only after the questions load, so the test waits for both.
        waitFor("the questions", () -> questions.getChildCount() == 3
                && screen.findViewById(R.id.submitBT).getVisibility() == View.VISIBLE);
        return questions;
    }

    @Test
    public void feedbackIsPostedAndShownAgain() {
        ViewGroup questions = feedback();
        // The three questions are a star rating, a yes or no choice, and free text. Each row hides
        // the controls that do not belong to its kind.
        View stars = questions.getChildAt(0), yesNo = questions.getChildAt(1), text = questions.getChildAt(2);
        assertEquals("How would you rate this trip?", text(stars, R.id.quesTxt));
        assertEquals(View.GONE, stars.findViewById(R.id.radioView).getVisibility());
        assertEquals(View.GONE, yesNo.findViewById(R.id.rating).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.editTxt).getVisibility());
        ((RatingBar) stars.findViewById(R.id.rating)).setRating(4);
        ((RadioButton) yesNo.findViewById(R.id.yesRB)).setChecked(true);
        type(text, R.id.editTxt, "Friendly");
        // an answer that the server refuses (its question withdrawn meanwhile) is reported
        JsonObject withdrawn = AppHost.backend().find("messages", "CQID", "303");
        withdrawn.addProperty("CQID", 0);
        try {
            ((View) questions.getParent()).findViewById(R.id.submitBT).performClick();
            expectDialog("No question 303.");
        } finally {
            withdrawn.addProperty("CQID", 303);
        }
        ((View) questions.getParent()).findViewById(R.id.submitBT).performClick();
        // The latest dialog after this submit is the busy dialog, and it closes when the answers
        // are posted.
        Dialog busy = ShadowDialog.getLatestDialog();
        waitFor("the answers posted", () -> !busy.isShowing());

        // Opening the screen again shows the answers the server kept: four stars, yes, and
        // Friendly.
        ViewGroup again = feedback();
        waitFor("the earlier answers", () -> text(again.getChildAt(2), R.id.editTxt).equals("Friendly"));
        assertEquals(4f, ((RatingBar) again.getChildAt(0).findViewById(R.id.rating)).getRating(), 0f);
        assertTrue(((RadioButton) again.getChildAt(1).findViewById(R.id.yesRB)).isChecked());
    }
}
