// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), not the real
// library: it writes the custom keys and recorded exceptions it receives to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private boolean collectionEnabled = true;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "collection enabled: " + enabled);
    }

    /** The keys go with every exception recorded after this call. */
    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.d(TAG, "custom key " + key + " = " + value);
    }

    /** With collection disabled nothing is reported. */
    public synchronized void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.e(TAG, "non-fatal exception, keys " + customKeys, throwable);
        }
    }
}
