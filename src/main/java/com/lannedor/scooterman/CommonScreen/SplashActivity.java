/*
 * Starts the Firebase token fetch, then picks the first real screen from the stored PrefModel and
 * finishes itself. With no auth token, or an empty one, the user goes to LoginActivity. With a
 * token, a user type of exactly "customer" opens the customer drawer, and any other value, empty
 * included, opens the driver drawer.
 */
package com.lannedor.scooterman.CommonScreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;
import com.lannedor.scooterman.fcm.FirebaseToken;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new FirebaseToken().get();
        PrefModel user = MyPref.getInstance().getPrefModel();
        Log.e("user", "" + user.getUserType());
        boolean isLoggedIn = !TextUtils.isEmpty(user.getAuthToken());
        boolean isSignUp = !TextUtils.isEmpty(user.getUserType());
        // equals is case-sensitive here, while the sign-up screen matches "customer" ignoring
        // case.
        boolean isClient = isSignUp && user.getUserType().equals("customer");

        Class<?> cls;
        cls = !isLoggedIn ? LoginActivity.class : isClient ? DrwaerActivity.class : DriverDrawerActivity.class;

        Intent intent = new Intent(SplashActivity.this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // Finishing keeps the splash screen off the back stack.
        finish();
    }
}
