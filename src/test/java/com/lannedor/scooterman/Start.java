package com.lannedor.scooterman;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not a test; surefire leaves it out): the backend stand-in, the location grant a
 * user would give, the manifest's launcher activity, every activity it starts, then the screen it
 * reaches. Run it with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        System.out.println("backend stand-in at " + AppHost.backend().url());
        AppHost.grantLocation();
        Intent launcher = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
        Activity screen = AppHost.launch(launcher);
        for (Activity next = AppHost.next(); next != null; next = AppHost.next()) {
            screen = next;
        }
        AppHost.settle(1500);
        System.out.println(AppHost.screen(screen));
    }
}
