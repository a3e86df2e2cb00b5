// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, not the real library: started
// with an intent whose extras are the message's data, it hands a RemoteMessage to
// onMessageReceived on a worker thread (as the push service does) and then stops itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final RemoteMessage message = new RemoteMessage(intent.getExtras());
        new Thread(() -> {
            try {
                onMessageReceived(message);
            } finally {
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
