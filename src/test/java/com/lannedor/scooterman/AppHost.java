package com.lannedor.scooterman;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Does the host's part for the start and the tests: the backend stand-in, the user's grants, the
 * activities that the app starts, and reading what a screen shows.
 */
public final class AppHost {
    private static BackendServer server;

    /** Starts the backend stand-in once and points the app's clients at it. */
    public static BackendServer backend() {
        if (server == null) {
            server = BackendServer.start();
            System.setProperty("scooterman.server", server.url());
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs the main looper until the condition holds; replies of the server arrive on it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run for a while, for work that has no sign of its end. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and resumes the activity that an intent names. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the app asked to start, launched; null when it asked for none. */
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : launch(intent);
    }

    /** Waits until the app starts an activity of the given type, and launches it. */
    public static <T extends Activity> T nextOf(Class<T> type) {
        Intent[] intent = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> (intent[0] = shadowOf(app()).getNextStartedActivity()) != null);
        if (!intent[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return type.cast(launch(intent[0]));
    }

    /** Clicks the row of a list that shows the text. */
    public static void clickRow(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of the latest dialog that is showing, or "" when none is. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Waits for a dialog that shows the text, and closes it. */
    public static void expectDialog(String text) {
        waitFor("a dialog saying " + text, () -> dialogText().contains(text));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Every text that the views under the given one show, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        tree(view, 0, out, false);
        return out.toString();
    }

    /** The view tree with its texts, as the start prints it. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        tree(activity.getWindow().getDecorView(), 1, out, true);
        return out.toString();
    }

    private static void tree(View view, int depth, StringBuilder out, boolean all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (all) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (view.getId() > 0 && view.getId() >> 24 == 0x7f) {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            }
            out.append(text != null && text.length() > 0 ? " \"" + text + "\"" : "").append('\n');
        } else if (text != null && text.length() > 0) {
            out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), depth + 1, out, all);
            }
        }
    }
}
