// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: on a device, Google Play services
// delivers pushes to it. Here the host hands a message in by calling onMessageReceived(new
// RemoteMessage(...)) on the service (e.g. one made with Robolectric.setupService).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public FirebaseMessagingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
