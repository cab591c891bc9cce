/*
 * Asks Firebase Messaging for this device's registration token and, once the asynchronous fetch
 * succeeds, hands it to MyPref's setFcmToken. On failure the error is only logged and nothing is
 * stored.
 */
package com.lannedor.scooterman.fcm;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lannedor.scooterman.constants.MyPref;

public class FirebaseToken {

    public FirebaseToken() {
    }

    /**
     * Returns at once. The token arrives later on the listener, so code that reads MyPref right
     * after get() may not find it yet.
     */
    public void get(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e("FirebaseToken", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        String token = task.getResult();
                        Log.e("FCM-Token", "token received");
                        MyPref.getInstance().setFcmToken(token);
                    }
                });
    }
}
