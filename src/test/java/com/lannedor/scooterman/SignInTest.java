package com.lannedor.scooterman;

import static com.lannedor.scooterman.AppHost.expectDialog;
import static com.lannedor.scooterman.AppHost.nextOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.CommonScreen.LoginActivity;
import com.lannedor.scooterman.CommonScreen.SignupActivity;
import com.lannedor.scooterman.CommonScreen.SplashActivity;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;
import com.lannedor.scooterman.dialogs.MessageDialog;
import com.lannedor.scooterman.fcm.FirebaseMessageReceiver;
import com.lannedor.scooterman.models.CommonQuesModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs before every test, in this order: backend, location grant, then logout. The logout
     * clears any session an earlier test stored, so the splash sees no user unless a test calls
     * session.
     */
    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantLocation();
        MyPref.getInstance().logout();
    }

    /**
     * setup() moves the activity through create, start and resume, so its views can be looked up
     * as soon as it returns.
     */
    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Activity and Dialog share no findViewById supertype, so the owner is dispatched by
     * instanceof. Any non-Activity owner is cast to Dialog and throws ClassCastException if it is
     * not one. The id must name an EditText.
     */
    static void type(Object owner, int id, String text) {
        EditText field = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
        field.setText(text);
    }

    /**
     * Uses the same owner dispatch as type. performClick runs the view's click listener at once on
     * the test thread.
     */
    static void click(Object owner, int id) {
        (owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id)).performClick();
    }

    /** Logs in through the login screen and returns the home screen that opens. */
    static <T extends Activity> T logIn(String user, String password, Class<T> home) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.usernameET, user);
        type(login, R.id.passwordET, password);
        click(login, R.id.loginBT);
        // Returning the started home screen of the expected class is the proof that the login
        // succeeded.
        return nextOf(home);
    }

    /**
     * Writes a logged-in session straight into MyPref without the login screen. "customer" gets
     * user id "1", and any other type gets "2"; both get a fixed token.
     */
    private static void session(String type) {
        PrefModel session = new PrefModel();
        session.setUserId(type.equals("customer") ? "1" : "2");
        session.setUserType(type);
        session.setAuthToken("token");
        MyPref.getInstance().setMyPrefrences(session);
    }

    @Test
    public void startRoutesByTheStoredSession() {
        // No session is stored after setUp, so the splash must lead to login. The header text
        // shows the UI template was applied.
        start(SplashActivity.class);
        LoginActivity login = nextOf(LoginActivity.class);
        AppHost.waitFor("the UI template", () -> ((TextView) login.findViewById(R.id.headerTV)).getText().toString().equals("Welcome to ScooterMan"));

        // The same splash must now route by the stored type: a customer session to DrwaerActivity,
        // a driver session to DriverDrawerActivity.
        session("customer");
        start(SplashActivity.class);
        nextOf(DrwaerActivity.class);

        session("driver");
        start(SplashActivity.class);
        nextOf(DriverDrawerActivity.class);
    }

    @Test
    public void signUpAsCustomerAndAsDriver() {
        String[] kinds = {"customer", "driver"};
        // This login caches a customer profile, which the later My Account check must not show.
        logIn("customer", "customer123", DrwaerActivity.class);
        for (String kind : kinds) {
            LoginActivity login = start(LoginActivity.class);
            click(login, R.id.signupTV);
            // The signup link opens a chooser dialog, and the kind decides which of its two
            // buttons is pressed.
            click(ShadowDialog.getLatestDialog(), kind.equals("customer") ? R.id.customerBT : R.id.driverBT);
            SignupActivity signup = nextOf(SignupActivity.class);
            // Submitting the empty form must stop at the first-name check before any field is
            // filled.
            click(signup, R.id.signupBT);
            expectDialog("Please enter your first name.");

            type(signup, R.id.firstnameET, "New");
            type(signup, R.id.lastnameET, kind);
            type(signup, R.id.usernameET, "new" + kind);
            // kind.length() keeps the phone numbers apart: "customer" gives 07118 and "driver"
            // gives 07116.
            type(signup, R.id.phonenumberET, "0711" + kind.length());
            type(signup, R.id.emailET, kind + "@new.example");
            type(signup, R.id.passwordET, "secret1");
            type(signup, R.id.confirmpasswordET, "secret1");
            click(signup, R.id.signupBT);
            Activity home;
            if (kind.equals("customer")) {
                home = nextOf(DrwaerActivity.class);
                assertEquals("07118", MyPref.getInstance().getPrefModel().getPhoneNumber());
            } else {
                // this message closes itself after its AppearSeconds, 5
                AppHost.waitFor("message 399", () -> AppHost.dialogText().contains("Thank you for signing up as a driver."));
                // Four of the message's seconds leave it showing. Two more, six in total, pass its
                // close time, so it must be gone before the driver drawer is expected.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                home = nextOf(DriverDrawerActivity.class);
            }
            assertEquals(kind, MyPref.getInstance().getPrefModel().getUserType());
            // My Account shows the new account, not the profile that the login before cached
            AppHost.settle(500);
            AppHost.clickRow(home.findViewById(R.id.drawerLV), "My Account");
            AppHost.waitFor("the new profile", () -> ((TextView) home.findViewById(R.id.usernameET)).getText().toString().equals("new" + kind));
        }
        // Both new accounts must log in afterwards: the customer by user name, the driver by the
        // e-mail address typed above.
        logIn("newcustomer", "secret1", DrwaerActivity.class);
        logIn("driver@new.example", "secret1", DriverDrawerActivity.class);
    }

    @Test
    public void logInAsEachUserTypeAndRefuseBadInput() {
        logIn("customer", "customer123", DrwaerActivity.class);
        PrefModel session = MyPref.getInstance().getPrefModel();
        assertEquals("customer", session.getUserType());
        assertFalse(session.getAuthToken().isEmpty());
        // Alex is the first name the backend holds for user customer, read back from the profile
        // that login stored.
        assertEquals("Alex", MyPref.getInstance().getUser().getFirstName());

        logIn("driver", "driver123", DriverDrawerActivity.class);
        assertEquals("driver", MyPref.getInstance().getPrefModel().getUserType());

        // An empty form must stop at the user-name check.
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.loginBT);
        expectDialog("Please enter your user name.");
        type(login, R.id.usernameET, "customer");
        type(login, R.id.passwordET, "wrong");
        click(login, R.id.loginBT);
        // A wrong password shows the generic failure and must queue no next activity.
        expectDialog("Something went wrong, please try again.");
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());

        // the start's template matched nothing: logging in still reaches the home screen
        JsonObject template = AppHost.backend().find("uiTemplates", "Id", "1");
        template.addProperty("OperatingSystem", "Web");
        LoginActivity plain = start(LoginActivity.class);
        AppHost.waitFor("the start's template", () -> !ShadowDialog.getLatestDialog().isShowing());
        template.addProperty("OperatingSystem", "Andriod");
        type(plain, R.id.usernameET, "customer");
        type(plain, R.id.passwordET, "customer123");
        click(plain, R.id.loginBT);
        nextOf(DrwaerActivity.class);
    }

    @Test
    public void serverMessagesWithMissingValuesAndAFailingServer() {
        session("customer");
        LoginActivity login = start(LoginActivity.class);
        // a question without Scale or AppearSeconds stays open, and OK sends the typed answer
        MessageDialog question = new MessageDialog(login, new Gson().fromJson("{\"CQID\": 303, \"TextMsg\": \"Anything else?\","
                + " \"ScaleIsActive\": true, \"TextIsActive\": true}", CommonQuesModel.class), "99");
        question.show();
        type(question, R.id.editText, "All fine");
        click(question, R.id.ok);
        // The typed text turning up among the backend's answers shows the OK click posted it.
        AppHost.waitFor("the answer", () -> AppHost.backend().find("answers", "TEXT", "All fine") != null);

        // the messages fail: message 196, then message 90, each asked once
        BackendServer server = AppHost.backend();
        // The current handler is kept so the finally block restores it for later tests, even when
        // the assertion fails.
        BackendServer.Endpoint messages = server.route("GET", "CommsQuestion");
        AtomicInteger asked = new AtomicInteger();
        // From here every GET CommsQuestion counts the call and answers with a 503 error.
        server.on("GET", "CommsQuestion", r -> { asked.incrementAndGet(); throw new BackendServer.ApiError(503, "Down for maintenance."); });
        try {
            click(login, R.id.loginBT);
            AppHost.settle(1000);
            // Two calls within the settle show the first failure neither stops the second message
            // nor is retried.
            assertEquals(2, asked.get());
        } finally {
            server.on("GET", "CommsQuestion", messages);
        }
    }

    @Test
    public void forgotPasswordShowsTheServersReply() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forgotTV);
        // The form dialog is kept by reference, because validation messages open newer dialogs on
        // top of it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.sendBT);
        // Sending empty fields must open a different dialog with the e-mail prompt while the form
        // stays.
        AppHost.waitFor("message 78", () -> ShadowDialog.getLatestDialog() != dialog
                && AppHost.dialogText().contains("Please enter your e-mail address."));
        // Dismissing the prompt leaves the form as the dialog the next send starts from.
        ShadowDialog.getLatestDialog().dismiss();

        type(dialog, R.id.d_emailET, "customer@example.com");
        type(dialog, R.id.phoneET, "07000000001");
        click(dialog, R.id.sendBT);
        expectDialog("A password reset link has been sent");
        // After the server's reply the form itself must be closed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logOutFromEachDrawer() {
        Class<?>[] homes = {DrwaerActivity.class, DriverDrawerActivity.class};
        for (Class<?> home : homes) {
            // The stored session type must match the drawer being started.
            session(home == DrwaerActivity.class ? "customer" : "driver");
            Activity drawer = start(home.asSubclass(Activity.class));
            AppHost.clickRow(drawer.findViewById(R.id.drawerLV), "Logout");
            nextOf(LoginActivity.class);
            // Logout must open login, finish the drawer and clear the stored token to null.
            assertTrue(drawer.isFinishing());
            assertNull(MyPref.getInstance().getPrefModel().getAuthToken());
        }
    }

    @Test
    public void pushTokenIsStoredAndANotificationOpensTheApp() {
        start(SplashActivity.class);
        // Starting the splash must lead to a push token stored in MyPref.
        AppHost.waitFor("the push token", () -> MyPref.getInstance().getFcmToken() != null);

        FirebaseMessageReceiver receiver = Robolectric.setupService(FirebaseMessageReceiver.class);
        // A message with an empty data map and both other arguments null must post no
        // notification.
        receiver.onMessageReceived(new RemoteMessage(Collections.emptyMap(), null, null));
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());

        // A message with a BookingId and a title and body must post exactly one notification.
        receiver.onMessageReceived(new RemoteMessage(Collections.singletonMap("BookingId", "1"), "Driver on the way", "Your driver is near."));
        assertEquals(1, shadowOf(notifications).size());
        // The notification's PendingIntent must open SplashActivity and be immutable.
        Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).isImmutable());
    }
}
